/*
 * Clears the second right-hand item and hides it, resetting both shared Compose states that
 * RightItemCallback sets.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

class ClearRightItemCallback(
    private val rightTxt2Delegate: MutableState<RightItem?>,
    private val showRight2Delegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        rightTxt2Delegate.value = null
        showRight2Delegate.value = false
    }
}
