/*
 * Stores a platform name and share value, then raises the tip flag, so both are set before the tip
 * appears.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

import com.ls.common.utils.WLFToast

class ShareStrHandler(
    private val showTip: MutableState<Boolean>,
    private val shareStr1Delegate: MutableState<String>,
    private val shareStr2Delegate: MutableState<String>
) : (String, String) -> Unit {
    override fun invoke(plat: String, value: String) {
        // Only value is checked for blank; plat may be blank, and a blank value just shows a toast
        // and changes no state.
        if (value.isNotBlank()) {
            shareStr1Delegate.value = plat
            shareStr2Delegate.value = value
            showTip.value = true
        } else {
            WLFToast.normal("分享路径不能为空")
        }
    }
}
