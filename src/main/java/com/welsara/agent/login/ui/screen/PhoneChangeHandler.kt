/*
 * Writes each new phone string straight into the shared phone state, replacing the old value.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState

class PhoneChangeHandler(
    private val phoneState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        phoneState.value = value
    }
}
