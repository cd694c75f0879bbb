/*
 * Handler that hides a modal bottom sheet. hide() suspends and invoke() cannot, so it launches the
 * call in the given scope and returns at once.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class ChoicePicDialogHideLaunch(private val scope: CoroutineScope, private val state: ModalBottomSheetState) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            state.hide()
        }
    }
}
