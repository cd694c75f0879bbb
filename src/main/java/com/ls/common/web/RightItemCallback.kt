package com.ls.common.web

import androidx.compose.runtime.MutableState

/**
 * Stores the item before raising the show flag, so the second right slot is never shown without
 * content.
 */
class RightItemCallback(
    private val rightTxt2Delegate: MutableState<RightItem?>,
    private val showRight2Delegate: MutableState<Boolean>
) : (String, String, String) -> Unit {
    override fun invoke(title: String, type: String, url: String) {
        setRightTxt2(rightTxt2Delegate, RightItem(title, type, url))
        setShowRight2(showRight2Delegate, true)
    }
}
