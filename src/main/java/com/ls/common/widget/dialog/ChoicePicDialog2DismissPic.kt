/*
 * Callback that first clears the shared visibility flag to hide the dialog, and only then runs the
 * supplied pic action.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal class ChoicePicDialog2DismissPic(private val visible: MutableState<Boolean>, private val pic: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        visible.value = false
        pic()
    }
}
