/*
 * Suspending share action that turns on the view model's loading flag and fetches the cover image
 * for the share data. Only when a bitmap comes back does it hand the image, link, title and text
 * to the WeChat share helper.
 */
package com.ls.common.web

import android.content.Context

import com.ls.common.utils.ShareData
import com.ls.common.utils.WeChatShareUtils
import com.ls.common.utils.getImageBitmapByUrl

import kotlin.jvm.internal.Ref

class ShareBitmapAction(private val model: WebVM, private val context: Context, private val data: ShareData, private val resultPlat: Ref.IntRef) {

    /**
     * A suspend operator, so it is called as action() from inside a coroutine.
     */
    suspend operator fun invoke() {
        // 显示等待框
        model.loading.value = true

        // 封面图url
        var bitmap = getImageBitmapByUrl(context, data.imageUrl)

        // 分享
        bitmap?.let {
            // resultPlat.element is read only here, so the IntRef must hold the target before
            // invoking; a null bitmap skips sharing.
            WeChatShareUtils.shareUrl(
                url = data.url,
                title = data.title,
                bitmap = it,
                content = data.content,
                resultPlat = resultPlat.element
            )
        }
    }
}
