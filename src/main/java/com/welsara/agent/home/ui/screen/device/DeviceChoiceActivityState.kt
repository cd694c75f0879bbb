/*
 * A singleton factory whose every call returns a new MutableState<Int> that starts at 0.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DeviceChoiceActivityState : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
