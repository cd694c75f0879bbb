/*
 * Focus callback that sets typeState to false when focus arrives and copies the focus into
 * showKeyboardState, so losing focus hides the keyboard and leaves typeState as it was.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class PasswordFocusHandler(
    private val typeState: MutableState<Boolean>,
    private val showKeyboardState: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.hasFocus) {
            typeState.value = false
        }
        showKeyboardState.value = state.hasFocus
    }
}
