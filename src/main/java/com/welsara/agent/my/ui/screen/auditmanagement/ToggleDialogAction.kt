package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState

/** Callback that toggles the screen's showDialog state. */
internal class ToggleDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Flips rather than sets, so calling it twice restores the previous dialog state.
        showDialog.value = showDialog.value.not()
    }
}
