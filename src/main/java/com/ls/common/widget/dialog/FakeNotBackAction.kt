/*
 * Callable that hides a dialog by clearing show, then runs back.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.MutableState

class FakeNotBackAction(private val show: MutableState<Boolean>, private val back: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        show.value = false
        back()
    }
}
