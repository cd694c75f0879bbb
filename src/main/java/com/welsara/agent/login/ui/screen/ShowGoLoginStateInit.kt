/*
 * Factory for the flag that ShowLoginOrPopCallback sets to true when isLogin is true; each call
 * starts it false.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 是否需要跳转登录
 */
val showGoLoginState = object : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
