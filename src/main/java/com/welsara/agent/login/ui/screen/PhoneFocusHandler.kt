/*
 * Focus callback that sets the keyboard flag to false on every focus change, whether the field
 * gains or loses focus.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class PhoneFocusHandler(
    private val showKeyboardState: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        showKeyboardState.value = false
    }
}
