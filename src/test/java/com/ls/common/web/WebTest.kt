package com.ls.common.web

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixdevo.wlepay.AppRule
import com.ls.common.Constant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
}
