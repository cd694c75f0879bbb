/*
 * Holds a callback that opens the time bottom sheet by launching show() in the given coroutine
 * scope, because show() suspends.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class TimeSheetLauncher(
    private val scope: CoroutineScope,
    private val timeSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Returns at once, while the sheet is shown inside a coroutine owned by scope.
        scope.launch {
            timeSheetState.show()
        }
    }
}
