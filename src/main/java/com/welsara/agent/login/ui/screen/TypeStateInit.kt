/*
 * Factory for the input-type flag; each call creates a new MutableState that, unlike the other
 * flags, starts true.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 输入框类型
 */
val typeState = object : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
