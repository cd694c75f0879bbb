/*
 * Click handler that flips showDialog, so it opens a closed dialog and closes an open one.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState

internal class ToggleDialogLambda(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = !showDialog.value
    }
}
