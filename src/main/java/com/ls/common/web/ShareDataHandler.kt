/*
 * Parses share JSON from the page, then in a coroutine downloads the referenced image and shares a
 * WeChat mini program with it; blank JSON only shows a toast.
 */
package com.ls.common.web

import android.content.Context

import com.google.gson.Gson
import com.ls.common.utils.ShareData
import com.ls.common.utils.WLFToast
import com.ls.common.utils.WeChatShareUtils
import com.ls.common.utils.getImageBitmapByUrl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareDataHandler(
    private val scope: CoroutineScope,
    private val model: WebVM,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(json: String) {
        if (json.isNotBlank()) {
            // Parsing runs on the caller's thread before the launch, so malformed JSON makes Gson
            // throw from invoke itself rather than inside the coroutine.
            val data = Gson().fromJson(json, ShareData::class.java)
            scope.launch {
                model.loading.value = true
                val bitmap = getImageBitmapByUrl(context, data.imageUrl)
                // When no bitmap comes back, nothing is shared.
                bitmap?.let {
                    WeChatShareUtils.shareMiniProgram(
                        data.url,
                        data.title,
                        bitmap,
                        data.content,
                        0
                    )
                }
            }
        } else {
            WLFToast.normal("分享路径不能为空")
        }
    }
}
