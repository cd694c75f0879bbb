/*
 * Factory for the agreement flag; each call creates a new MutableState that starts false, meaning
 * not yet agreed.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 同意
 */
val agreeState = object : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
