/*
 * Drives the app's web screens under Robolectric through the shared AppRule. A link, or the dialog
 * offering "认证", opens a page, and the shadow of the platform WebView reports the URL it loaded.
 * Robolectric runs no page scripts, so each test calls the page's "android" JavaScript interface
 * directly, as a page script would. openWebPage logs in as wlf001, raises that dialog over the bus
 * and returns the page's view with its bridge, so every bridge test starts from the same real-name
 * page. Every expected URL is Constant.WEB_AGENT_BASE_HOST plus a path, so changing that constant
 * moves them all together.
 */
package com.ls.common.web

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixdevo.wlepay.AppRule
import com.ls.common.Constant
import com.ls.common.utils.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    /**
     * Built without an account. The first test therefore stops on the login screen, where the
     * agreement link is, and openWebPage logs in explicitly with logIn.
     */
    private val app = AppRule()

    /**
     * AppRule's chain is the only rule JUnit sees, so all of AppRule's setup runs before each test
     * through it.
     */
    @get:Rule
    val chain = app.chain

    /**
     * A getter, so each use reads app.compose when it is called rather than once at construction.
     */
    private val ui get() = app.compose

    @Test
    fun agreementLinkOpensTheSimpleWebPageAndBackLeavesIt() {
        app.pastSplash()
        // useUnmergedTree finds the link text even where a parent's merged semantics would hide it
        // from the default tree.
        ui.onNodeWithText("《用户服务协议》", useUnmergedTree = true).performClick()
        ui.waitForIdle()
        // The login title's absence shows that the page replaced the login screen instead of
        // drawing over it.
        ui.onNodeWithText("手机登录", useUnmergedTree = true).assertDoesNotExist()
        // single() also fails when a second WebView exists, so this asserts that exactly one page
        // is open.
        val page = app.views<android.webkit.WebView>().single()
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "Agreement", shadowOf(page).lastLoadedUrl)
        app.backArrow()
        ui.onNodeWithText("手机登录", useUnmergedTree = true).assertExists()
    }

    /** Logs in, then opens the real-name page from the app's dialog; the page's engine view and bridge. */
    private fun openWebPage(): Pair<android.webkit.WebView, JsInterface> {
        app.logIn("wlf001")
        // Posting "1" on MAIN_DIALOG_KEY makes the app show the dialog whose "认证" button is
        // clicked next.
        LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java).postValue("1")
        ui.waitForIdle()
        ui.onNodeWithText("认证", useUnmergedTree = true).performClick()
        // Polls for up to 5000 ms until a com.tencent.smtt.sdk.WebView exists. Each poll idles the
        // main looper so posted UI work can run.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<com.tencent.smtt.sdk.WebView>().isNotEmpty() }
        val engine = app.views<android.webkit.WebView>().single()
        return engine to bridgeOf(engine)
    }

    /** The JS bridge the app gave the page's engine [view]. */
    private fun bridgeOf(view: android.webkit.WebView) = shadowOf(view).getJavascriptInterface("android") as JsInterface

    @Test
    fun aWebPageOpensWithItsTitleAndBackLeavesIt() {
        val (engine, _) = openWebPage()
        // agentNo=A10001 is appended for the logged-in wlf001 account.
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "realName?agentNo=A10001", shadowOf(engine).lastLoadedUrl)
        // The title callback is fired by hand because no page script runs here. This checks that
        // the toolbar shows whatever title the page reports.
        shadowOf(engine).webChromeClient.onReceivedTitle(engine, "实名认证")
        ui.onNodeWithText("实名认证", useUnmergedTree = true).assertExists()
        app.backArrow()
        // Comparing against an empty list makes a failure print the leftover views.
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
        // The bridge change reaches the screen asynchronously, so the test waits for idle before
        // checking that the "背景" element is gone.
        bridge.setBackEnable(false)
        ui.waitForIdle()
        ui.onNodeWithContentDescription("背景", useUnmergedTree = true).assertDoesNotExist()
        // The number is shown for confirmation as "拨打" plus the number, so nothing is dialled
        // here.
        bridge.callPhoneNum("4000000000")
        ui.onNodeWithText("拨打4000000000", useUnmergedTree = true).assertExists()
        bridge.pageFinish()
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<android.webkit.WebView>().isEmpty() }
    }

    @Test
    fun theJsBridgeSharesAndOpensAWindow() {
        val (_, bridge) = openWebPage()
        // The share sheet is found by its "分享" description, and closeShare must remove it again.
        bridge.showShare("标题", "内容", "img/share.png", "https://example.com/share")
        ui.onNodeWithContentDescription("分享", useUnmergedTree = true).assertExists()
        bridge.closeShare()
        ui.onNodeWithContentDescription("分享", useUnmergedTree = true).assertDoesNotExist()
        bridge.openNewWindow("FAQ")
        // Uses startsWith because the new page's URL may carry a query, and any() because the
        // first page can still be present.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<android.webkit.WebView>().any { shadowOf(it).lastLoadedUrl?.startsWith(Constant.WEB_AGENT_BASE_HOST + "FAQ") == true } }
    }

    @Test
    fun theJsBridgeGoesToADeviceHomeAndOutOfTheAccount() {
        val (_, bridge) = openWebPage()
        bridge.goDeviceInfo("SN0005")
        app.awaitText("设备信息")
        app.awaitText("SN0005")
        app.back()
        // After back, the page is looked up again with single(). klbJsInteractive takes a JSON
        // command, and "jumpToHome" must close the web screen.
        bridgeOf(app.views<android.webkit.WebView>().single()).klbJsInteractive("""{"type":"jumpToHome"}""")
        ui.waitUntil(app.WAIT) { ShadowLooper.idleMainLooper(); app.views<android.webkit.WebView>().isEmpty() }
        app.tap("商户查询")
        val page = app.awaitPage()
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "merchantQuery?agentNo=A10001", shadowOf(page).lastLoadedUrl)
        bridgeOf(page).klbJsInteractive("""{"type":"exitAccount"}""")
        app.awaitText("手机登录")
        // An empty session map shows that the logout reached the backend, not only the screen.
        assertEquals(emptyMap<String, Any>(), app.backend.sessions)
        assertEquals("", app.lastToast())
        app.back()
        // After logout the login screen is the only one left, so back finishes the activity.
        assertTrue(ui.activity.isFinishing)
    }

    @Test
    fun aPhotoForOcrIsTakenUploadedAndHandedToThePage() {
        val (engine, bridge) = openWebPage()
        shadowOf(ui.activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        bridge.takePhotoForOcr("idcard_front", 1, "C001")
        ui.waitForIdle()
        val camera = shadowOf(ui.activity).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The app passes the Uri it wants the photo written to as EXTRA_OUTPUT. Registering bytes
        // there gives the app a captured photo to read and upload.
        val photo = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri::class.java)!!
        shadowOf(ui.activity.contentResolver).registerInputStream(photo, "jpeg".byteInputStream())
        // The result data is null, as with a real capture that writes to EXTRA_OUTPUT. The app
        // must take the photo from the Uri.
        shadowOf(ui.activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null)
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); shadowOf(engine).lastEvaluatedJavascript?.startsWith("javascript:idcard_front(") == true }
        // The upload answer's file name varies with a number, so only its shape is checked:
        // "img/photo_" followed by digits and ".jpg".
        assertTrue(Regex("\"imgUrl\":\"img/photo_\\d+\\.jpg\"").containsMatchIn(shadowOf(engine).lastEvaluatedJavascript))
    }

    @Test
    fun thePagesFileChooserGetsAPictureFromTheAlbum() {
        val (engine, _) = openWebPage()
        var chosen: Array<android.net.Uri>? = null
        // FileChooserParams is abstract. This is the smallest image-only chooser the callback
        // accepts.
        val params = object : android.webkit.WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = android.content.Intent()
        }
        // The lambda stores what the app hands back to the page, so chosen stays null until a
        // picture is delivered.
        shadowOf(engine).webChromeClient.onShowFileChooser(engine, { chosen = it }, params)
        ui.onNodeWithText("从相册选择", useUnmergedTree = true).performClick()
        val album = shadowOf(ui.activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, album.intent.action)
        val picture = android.net.Uri.parse("content://media/external/images/media/7")
        shadowOf(ui.activity.contentResolver).registerInputStream(picture, "jpeg".byteInputStream())
        shadowOf(ui.activity).receiveResult(album.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(picture))
        ui.waitForIdle()
        // The chosen Uri has a file path holding the picture's bytes. This shows that the content
        // was copied into a file before reaching the page.
        assertEquals("jpeg", java.io.File(chosen!!.single().path!!).readText())
    }
}
