/*
 * Closes a dialog when invoked as a no-argument callback, by setting its shared visibility flag to
 * false.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal class ChoicePicDialog2Dismiss(private val visible: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        visible.value = false
    }
}
