/*
 * Wraps title, type and url in a RightItem, stores it in shared Compose state and shows it;
 * ClearRightItemCallback resets the same two states.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

class RightItemCallback(
    private val rightTxt2Delegate: MutableState<RightItem?>,
    private val showRight2Delegate: MutableState<Boolean>
) : (String, String, String) -> Unit {
    override fun invoke(title: String, type: String, url: String) {
        rightTxt2Delegate.value = RightItem(title, type, url)
        showRight2Delegate.value = true
    }
}
