/*
 * Follows wlf001 through home: the dashboard figures and banners, grid entries and the message
 * centre, and an expired login. It also covers pushes that open screens. Each test starts with
 * pastSplash and waits for home text before acting, since home content arrives from the backend
 * asynchronously. Backend state is read back through app.backend, which shows that the screen
 * actions reached the server.
 */
package com.welsara.agent.home

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import com.ixdevo.wlepay.AppRule
import com.ls.common.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose


    @Test
    fun theDashboardShowsEarningsFunctionsAndBanners() {
        app.pastSplash()
        app.awaitText("终端管理")
        app.awaitText("150.50")
        ui.onNodeWithText("100.00/1笔", useUnmergedTree = true).assertExists()
        ui.onNodeWithText("终端管理", useUnmergedTree = true).assertExists()
        // Absent for this agent, so the grid is filtered per account.
        ui.onNodeWithText("机构统计", useUnmergedTree = true).assertDoesNotExist()
        app.awaitText("2")
        // Banners load after the figures, so the test polls until one described "活动" exists.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); ui.onAllNodes(hasContentDescription("活动"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // "办信用卡" lies below the first screen, so the first scrollable container is scrolled to it.
        ui.onAllNodes(hasScrollToIndexAction(), useUnmergedTree = true).onFirst().performScrollToNode(hasContentDescription("办信用卡"))
        ui.onNodeWithText("新增代理", useUnmergedTree = true).assertExists()
    }

    @Test
    fun gridTapsOpenTheirPageOrSayItIsComing() {
        app.pastSplash()
        app.awaitText("代理查询")
        ui.onNodeWithText("代理查询", useUnmergedTree = true).performClick()
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.views<android.webkit.WebView>().isNotEmpty() }
        // The grid entry builds its URL from the path and the agent number.
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "agentQuery?agentNo=A10001", shadowOf(app.views<android.webkit.WebView>().single()).lastLoadedUrl)
        app.back()
        ui.onAllNodes(hasScrollToIndexAction(), useUnmergedTree = true).onFirst().performScrollToNode(hasText("新增商户"))
        ui.onNodeWithText("新增商户", useUnmergedTree = true).performClick()
        // Entries without a page answer only with this toast.
        app.awaitToast("该功能火速开发中敬请期待")
    }

    @Test
    fun theMessageCentreListsTypesOpensAListAndADetailAndReadsAll() {
        app.pastSplash()
        app.awaitText("今日交易额(元)")
        ui.onNodeWithContentDescription("消息中心", useUnmergedTree = true).performClick()
        app.awaitText("收益到账")
        ui.onNodeWithText("返现到账", useUnmergedTree = true).assertExists()
        ui.onNodeWithText("收益到账", useUnmergedTree = true).performClick()
        app.awaitText("您有一笔分润100.00元已到账。")
        // Opening the list marks its messages read on the backend. The test polls the second
        // message until readStatus is "1".
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.backend.list("messages")[1].asJsonObject.get("readStatus").asString == "1" }
        app.back()
        app.awaitText("系统公告")
        ui.onNodeWithText("系统公告", useUnmergedTree = true).performClick()
        app.awaitText("系统升级公告")
        ui.onNodeWithText("系统升级公告", useUnmergedTree = true).performClick()
        app.awaitText("系统将于周日凌晨升级。")
        app.back()
        app.back()
        app.awaitText("全部已读")
        ui.onNodeWithText("全部已读", useUnmergedTree = true).performClick()
        // "全部已读" clears the unread badge, so no node with the text "1" may remain.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); ui.onAllNodes(hasText("1"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
        assertTrue(app.backend.list("messages").all { it.asJsonObject.get("readStatus").asString == "1" })
        // Each notice's readBy gains exactly one entry, this agent's.
        assertTrue(app.backend.list("notices").all { it.asJsonObject.getAsJsonArray("readBy").size() == 1 })
    }

    @Test
    fun anExpiredLoginGoesBackThroughTheSplashToTheLogin() {
        app.pastSplash()
        app.awaitText("终端管理")
        // Clearing the backend's sessions makes the next request fail as an expired login.
        app.backend.sessions.clear()
        app.tap("终端管理")
        app.awaitToast("登录已失效，请重新登录")
        // The expired login sends the app back through the splash, so pastSplash is needed again.
        app.pastSplash()
        app.awaitText("手机登录")
        // getUser is a suspend function. A null result shows that the stored user was removed too.
        assertEquals(null, kotlinx.coroutines.runBlocking { com.ls.common.user.getUser() })
    }

    @Test
    fun anOpenedPushOpensTheNoticesOrItsAuditPage() {
        app.pastSplash()
        app.awaitText("今日交易额(元)")
        // Calls the push receiver directly with a notification built from the given extras JSON,
        // as an opened push would.
        fun opened(extras: String) = com.ixdevo.wlepay.PushReceiver().onNotifyMessageOpened(ui.activity,
            cn.jpush.android.api.NotificationMessage("分润到账", "您有一笔分润已到账", extras))
        // jumpType "1" opens the notices.
        opened("""{"title":"分润到账","jumpType":"1"}""")
        app.awaitText("系统公告")
        // An audit-failure push opens its jumpUrl as a web page.
        opened("""{"title":"审核失败","jumpType":"AUDIT_FAILED_ID","jumpUrl":"realName?agentNo=A10001"}""")
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "realName?agentNo=A10001", shadowOf(app.awaitPage()).lastLoadedUrl)
    }
}
