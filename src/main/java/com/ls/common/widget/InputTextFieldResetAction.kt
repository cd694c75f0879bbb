/*
 * Reset action that puts in a fresh empty TextFieldValue, dropping text and selection, with no
 * callback.
 */
package com.ls.common.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class InputTextFieldResetAction(
    private val text: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        text.value = TextFieldValue()
    }
}
