/*
 * Clear action that blanks the shared String state, then reports the empty value through the
 * callback.
 */
package com.ls.common.widget

import androidx.compose.runtime.MutableState

internal class InputClearAction(
    private val textFieldValueState: MutableState<String>,
    private val onValueChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        textFieldValueState.value = ""
        onValueChange("")
    }

}
