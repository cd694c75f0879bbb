/*
 * Writes each received string into the shared input state, replacing its previous value.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState

internal class AuditInputTextSetter(
    private val inputTxt: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        inputTxt.value = value
    }
}
