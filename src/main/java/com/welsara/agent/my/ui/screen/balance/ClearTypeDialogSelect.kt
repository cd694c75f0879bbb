/*
 * A click handler that hides the bottom sheet and then stores index i as the model's selected
 * index.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.material.ModalBottomSheetState

import com.welsara.agent.my.vm.WithDrawVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ClearTypeDialogSelect(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val model: WithDrawVM,
    private val i: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
            // This runs only after hide() returns; if that coroutine is cancelled first, the index
            // stays unchanged.
            model.index = i
        }
    }
}
