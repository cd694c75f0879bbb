/*
 * Writes each new code string straight into the shared code state, replacing the old value.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState

class CodeChangeHandler(
    private val codeState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        codeState.value = value
    }
}
