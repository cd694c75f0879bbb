/*
 * Callback that first clears the shared visibility flag to hide the dialog, and only then runs the
 * supplied camera action.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal class ChoicePicDialog2DismissCamera(private val visible: MutableState<Boolean>, private val camera: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        visible.value = false
        camera()
    }
}
