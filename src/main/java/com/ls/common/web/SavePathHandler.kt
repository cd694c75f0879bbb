/*
 * Takes a save path from the page: a non-blank value is stored as a non-picture URL and the
 * save-permission prompt is raised.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

import com.ls.common.utils.WLFToast

class SavePathHandler(
    private val showSavePermission: MutableState<Boolean>,
    private val isPicDelegate: MutableState<Boolean>,
    private val picUrlDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Blank input, including whitespace only, changes no state and only shows a toast.
        if (it.isNotBlank()) {
            isPicDelegate.value = false
            picUrlDelegate.value = it
            showSavePermission.value = true
        } else {
            WLFToast.normal("保存路径不能为空")
        }
    }
}
