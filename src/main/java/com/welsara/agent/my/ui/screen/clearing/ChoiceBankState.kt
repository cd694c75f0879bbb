/*
 * Factory that returns a new Boolean state, starting false, each time it is invoked.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ChoiceBankState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
