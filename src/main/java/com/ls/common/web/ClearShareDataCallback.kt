/*
 * Undoes ShareDataSetter by nulling the pending share item and hiding the share control, both held
 * in shared Compose state.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

class ClearShareDataCallback(
    private val shareDataDelegate: MutableState<ShareItem?>,
    private val showShareDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shareDataDelegate.value = null
        showShareDelegate.value = false
    }
}
