/*
 * Flips the shared agree flag on each call, so false becomes true and true becomes false.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState

class AgreeToggleAction(
    private val agreeState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        agreeState.value = !agreeState.value
    }
}
