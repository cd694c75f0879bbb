/*
 * Camera click handler for a modal bottom sheet: it marks the click in a shared state at once,
 * then hides the sheet in a coroutine and runs the camera action.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class ChoicePicDialogCameraLaunch(private val scope: CoroutineScope, private val clickState: MutableState<Boolean>, private val state: ModalBottomSheetState, private val camera: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        clickState.value = true
        scope.launch {
            // hide() suspends, so camera() runs only after it returns.
            state.hide()
            camera()
        }
    }
}
