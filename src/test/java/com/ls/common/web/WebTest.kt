package com.ls.common.web

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixdevo.wlepay.AppRule
import com.ls.common.Constant
import com.ls.common.utils.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebTest {
    private val app = AppRule()

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    @Test
    fun agreementLinkOpensTheSimpleWebPageAndBackLeavesIt() {
        app.pastSplash()
        ui.onNodeWithText("《用户服务协议》", useUnmergedTree = true).performClick()
        ui.waitForIdle()
        ui.onNodeWithText("手机登录", useUnmergedTree = true).assertDoesNotExist()
        val page = app.views<android.webkit.WebView>().single()
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "Agreement", shadowOf(page).lastLoadedUrl)
        ui.onNodeWithContentDescription("背景", useUnmergedTree = true).performClick()
        ui.waitForIdle()
        ui.onNodeWithText("手机登录", useUnmergedTree = true).assertExists()
    }

    /** Logs in, then opens the real-name page from the app's dialog; the page's engine view and bridge. */
    private fun openWebPage(): Pair<android.webkit.WebView, JsInterface> {
        app.logIn("wlf001")
        LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java).postValue("1")
        ui.waitForIdle()
        ui.onNodeWithText("认证", useUnmergedTree = true).performClick()
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<com.tencent.smtt.sdk.WebView>().isNotEmpty() }
        val engine = app.views<android.webkit.WebView>().single()
        return engine to shadowOf(engine).getJavascriptInterface("android") as JsInterface
    }

    @Test
    fun aWebPageOpensWithItsTitleAndBackLeavesIt() {
        val (engine, _) = openWebPage()
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "realName?agentNo=A10001", shadowOf(engine).lastLoadedUrl)
        shadowOf(engine).webChromeClient.onReceivedTitle(engine, "实名认证")
        ui.onNodeWithText("实名认证", useUnmergedTree = true).assertExists()
        ui.onNodeWithContentDescription("背景", useUnmergedTree = true).performClick()
        ui.waitForIdle()
        assertEquals(emptyList<android.webkit.WebView>(), app.views<android.webkit.WebView>())
    }

    @Test
    fun theJsBridgeDrivesTheScreen() {
        val (_, bridge) = openWebPage()
        bridge.copyText("A10001")
        val clipboard = ui.activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("A10001", clipboard!!.primaryClip!!.getItemAt(0).text)
        bridge.setActionButtonText("保存")
        ui.onNodeWithText("保存", useUnmergedTree = true).assertExists()
        bridge.setBackEnable(false)
        ui.waitForIdle()
        ui.onNodeWithContentDescription("背景", useUnmergedTree = true).assertDoesNotExist()
        bridge.callPhoneNum("4000000000")
        ui.onNodeWithText("拨打4000000000", useUnmergedTree = true).assertExists()
        bridge.pageFinish()
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<android.webkit.WebView>().isEmpty() }
    }

    @Test
    fun theJsBridgeSharesOpensAWindowAndLogsOut() {
        val (_, bridge) = openWebPage()
        bridge.showShare("标题", "内容", "img/share.png", "https://example.com/share")
        ui.onNodeWithContentDescription("分享", useUnmergedTree = true).assertExists()
        bridge.closeShare()
        ui.onNodeWithContentDescription("分享", useUnmergedTree = true).assertDoesNotExist()
        bridge.openNewWindow("FAQ")
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<android.webkit.WebView>().any { shadowOf(it).lastLoadedUrl?.startsWith(Constant.WEB_AGENT_BASE_HOST + "FAQ") == true } }
        val faq = app.views<android.webkit.WebView>().single { shadowOf(it).lastLoadedUrl!!.contains("FAQ") }
        (shadowOf(faq).getJavascriptInterface("android") as JsInterface).klbJsInteractive("""{"type":"exitAccount"}""")
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<android.webkit.WebView>().none { shadowOf(it).lastLoadedUrl!!.contains("FAQ") } }
        assertEquals(emptyMap<String, Any>(), app.backend.sessions)
    }
}
