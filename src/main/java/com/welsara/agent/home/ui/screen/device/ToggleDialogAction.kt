/*
 * Function object that flips the caller-owned dialog flag each time it is invoked.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState

class ToggleDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = !showDialog.value
    }
}
