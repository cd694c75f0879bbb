/*
 * Callable that hides the update dialog by setting show false.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.MutableState

class UpdateHideAction(private val show: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        show.value = false
    }
}
