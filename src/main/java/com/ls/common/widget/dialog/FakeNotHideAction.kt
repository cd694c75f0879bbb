/*
 * Callable that hides a dialog by setting its shared show flag false.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.MutableState

class FakeNotHideAction(private val show: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        show.value = false
    }
}
