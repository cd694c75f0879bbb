/*
 * Factory for a username state; each call creates a new MutableState that starts as an empty
 * string.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 用户名
 */
val usernameState = object : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
