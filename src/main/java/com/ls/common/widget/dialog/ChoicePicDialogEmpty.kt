/*
 * Callback that does nothing, for slots that need a handler.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
internal object ChoicePicDialogEmpty : Function0<Unit> {
    override fun invoke() {
    }
}
