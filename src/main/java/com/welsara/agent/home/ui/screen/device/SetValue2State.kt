/*
 * Every invocation returns a new MutableState<String> that starts as an empty string.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SetValue2State : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
