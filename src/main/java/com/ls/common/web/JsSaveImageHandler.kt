/*
 * Turns a save request from the page into state: a non-blank path marks a picture, stores the path
 * and raises the storage-permission flag.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

import com.ls.common.utils.WLFToast

// 保存图片：路径非空时记录图片地址并请求存储权限
class JsSaveImageHandler(private val showSavePermission: MutableState<Boolean>,
                         private val isPic: MutableState<Boolean>,
                         private val picUrl: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // A blank or whitespace-only path such as "  " changes no state and only shows a toast.
        if (it.isNotBlank()) {
            isPic.value = true
            picUrl.value = it
            showSavePermission.value = true
        } else {
            WLFToast.normal("保存路径不能为空")
        }
    }
}
