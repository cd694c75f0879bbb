/*
 * Sets the right-hand text and makes it visible; only when the text equals the literal checked
 * below is the back control also hidden, and nothing here shows it again.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

class RightTxtHandler(
    private val showBackDelegate: MutableState<Boolean>,
    private val rightTxtDelegate: MutableState<String>,
    private val showRightDelegate: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it == "完成") showBackDelegate.value = false
        rightTxtDelegate.value = it
        showRightDelegate.value = true
    }
}
