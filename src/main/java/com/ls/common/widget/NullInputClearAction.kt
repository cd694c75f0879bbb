/*
 * Does the same as InputClearAction: it empties the String state, then passes the empty string to
 * the callback.
 */
package com.ls.common.widget

import androidx.compose.runtime.MutableState

internal class NullInputClearAction(
    private val textFieldValueState: MutableState<String>,
    private val onValueChange: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        textFieldValueState.value = ""
        onValueChange("")
    }

}
