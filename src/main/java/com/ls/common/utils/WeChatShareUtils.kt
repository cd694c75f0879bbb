package com.ls.common.utils

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

/** Sharing to WeChat and logging in with it, over the WeChat SDK. */
object WeChatShareUtils {
    private const val APP_ID = "YOUR_WECHAT_APP_ID"

    /** The SDK's handle, which also reads WeChat's answers (WXEntryActivity). */
    lateinit var api: IWXAPI
        private set

    /**
     * Must run before any share or login, because touching api earlier throws
     * UninitializedPropertyAccessException.
     */
    fun initUtils(context: Context) {
        // The third argument asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        api.registerApp(APP_ID)
    }

    /**
     * Scales to 120×120 whatever the aspect ratio, then JPEG at quality 80, to keep thumbData
     * small.
     */
    private fun thumb(bitmap: Bitmap) = ByteArrayOutputStream().also {
        Bitmap.createScaledBitmap(bitmap, 120, 120, true).compress(Bitmap.CompressFormat.JPEG, 80, it)
    }.toByteArray()

    private fun send(media: WXMediaMessage.IMediaObject, title: String, content: String, bitmap: Bitmap, scene: Int) {
        val message = WXMediaMessage(media).apply {
            this.title = title
            description = content
            thumbData = thumb(bitmap)
        }
        api.sendReq(SendMessageToWX.Req().apply {
            // A millisecond timestamp tags the request, so two shares in the same millisecond get
            // the same tag.
            transaction = "share${System.currentTimeMillis()}"
            this.message = message
            this.scene = scene
        })
    }

    /** Shares a web page: [resultPlat] 1 to Moments, anything else to a chat. */
    fun shareUrl(url: String, title: String, bitmap: Bitmap, content: String, resultPlat: Int) =
        send(WXWebpageObject(url), title, content, bitmap,
            if (resultPlat == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession)

    /** Shares a mini program page ([path]) of the given [type] (0 release) to a chat. */
    fun shareMiniProgram(path: String, title: String, bitmap: Bitmap, content: String, type: Int) =
        send(WXMiniProgramObject().apply {
            // The path is also given as webpageUrl, which WeChat opens when it cannot show a mini
            // program.
            webpageUrl = path
            this.path = path
            miniprogramType = type
        }, title, content, bitmap, SendMessageToWX.Req.WXSceneSession)

    /** Asks WeChat for a login code; the answer comes back to the app's WeChat entry. */
    fun loginWx() {
        api.sendReq(SendAuth.Req().apply {
            // snsapi_userinfo asks for access to the user's profile as well as the login code.
            scope = "snsapi_userinfo"
            // WeChat returns state unchanged with the answer, so the entry can tell this login
            // request apart.
            state = "wlepay_login"
        })
    }
}
