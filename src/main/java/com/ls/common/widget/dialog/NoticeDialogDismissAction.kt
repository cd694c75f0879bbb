/*
 * Callable that runs dismiss first, then hides the dialog by setting show false.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.MutableState

class NoticeDialogDismissAction(private val dismiss: () -> Unit, private val show: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        dismiss()
        show.value = false
    }
}
