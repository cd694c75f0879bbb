/*
 * Writes the given flag straight into the shared back-control visibility state.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

class ShowBackSetter(
    private val showBackDelegate: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        showBackDelegate.value = show
    }
}
