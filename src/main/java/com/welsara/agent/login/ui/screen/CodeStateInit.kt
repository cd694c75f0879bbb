/*
 * Factory for the verification code state; each call creates a new MutableState holding an empty
 * string.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 验证码
 */
val codeState = object : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
