/*
 * Factory that returns a new String state, starting empty, each time it is invoked.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object UrlState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
