/*
 * Pushes a notice onto the NOTICE_KEY bus after login and follows its confirm button to the web
 * page the notice names. The jumpUrl becomes the page path on WEB_AGENT_BASE_HOST, with the
 * logged-in agent's number appended.
 */
package com.ls.common.widget.dialog

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixdevo.wlepay.AppRule
import com.ls.common.Constant
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.utils.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoticeDialogTest {
    private val app = AppRule()

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    /**
     * jumpType "2" with jumpUrl "notice1" is the notice kind whose confirm opens a web page.
     */
    private val notice = NoticeMessageBean(title = "系统升级通知", content = "今晚系统升级", jumpType = "2", jumpUrl = "notice1")

    private fun showNotice() {
        LiveDataBus.getInstance().with("NOTICE_KEY", NoticeMessageBean::class.java).postValue(notice)
        ui.waitForIdle()
        // The notice must be up before its button is clicked, so its title is asserted here.
        ui.onNodeWithText("系统升级通知", useUnmergedTree = true).assertExists()
    }

    @Test
    fun aNoticesConfirmOpensItsPage() {
        app.logIn("wlf001")
        showNotice()
        ui.onNodeWithText("查看详情", useUnmergedTree = true).performClick()
        // The page opens asynchronously, so the test polls with the looper idled until a WebView
        // exists.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<android.webkit.WebView>().isNotEmpty() }
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "notice1?agentNo=A10001", shadowOf(app.views<android.webkit.WebView>().single()).lastLoadedUrl)
    }

}
