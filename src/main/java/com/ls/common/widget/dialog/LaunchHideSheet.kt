/*
 * Click handler that hides a modal bottom sheet. hide suspends, so it is launched in the given
 * scope.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchHideSheet(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.hide()
        }
    }
}
