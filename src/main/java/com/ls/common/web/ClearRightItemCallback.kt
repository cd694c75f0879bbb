package com.ls.common.web

import androidx.compose.runtime.MutableState

/**
 * Reverses RightItemCallback: drops the item and hides the second right slot together.
 */
class ClearRightItemCallback(
    private val rightTxt2Delegate: MutableState<RightItem?>,
    private val showRight2Delegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setRightTxt2(rightTxt2Delegate, null)
        setShowRight2(showRight2Delegate, false)
    }
}
