/*
 * Covers the dialogs and gate on the home tab for wlf002. A notice marked to pop shows first, and
 * the fake-activation notice follows once it is closed. A grid entry answers with an explanation
 * instead of opening while earnings are unconfirmed.
 */
package com.welsara.agent.home

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixdevo.wlepay.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The home tab of an agent whose earnings are not confirmed yet and who has terminals falsely activated. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeGateTest {
    private val app = AppRule(account = "wlf002")

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose


    @Test
    fun aPoppedNoticeShowsThenTheFakeActivationNotice() {
        // The second notice is marked to pop before the splash, so home shows it on arrival.
        app.backend.list("notices")[1].asJsonObject.addProperty("isPop", "1")
        app.pastSplash()
        app.awaitText("优享政策已上线。")
        // The popped notice's close control is the last clickable node of this shape in the tree.
        ui.onAllNodes(hasClickAction() and hasAnyDescendant(hasContentDescription("")), useUnmergedTree = true).onLast().performClick()
        // Shows only after the popped notice is closed, so the two dialogs come in this order.
        app.awaitText("您有待激活或激活失败的终端，请及时处理")
        ui.onNodeWithText("我知道了", useUnmergedTree = true).performClick()
        ui.waitForIdle()
        ui.onNodeWithText("您有待激活或激活失败的终端，请及时处理", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun aGridTapIsRefusedUntilTheEarningsAreConfirmedAndTheFakeNoticeShowsOnceADay() {
        // The fake-activation notice was shown earlier today, so it stays away this time.
        kotlinx.coroutines.runBlocking { com.ls.common.user.setFakeNot() }
        app.pastSplash()
        app.awaitText("代理查询")
        ui.onNodeWithText("代理查询", useUnmergedTree = true).performClick()
        // The tap is refused with this message, including its line break, instead of opening the
        // page.
        app.awaitText("您的收益状态待拓展人确认中，请联\n系拓展人咨询或耐心等待")
        ui.onNodeWithText("收益状态", useUnmergedTree = true).assertExists()
        // Absent because it was marked as shown today.
        ui.onNodeWithText("您有待激活或激活失败的终端，请及时处理", useUnmergedTree = true).assertDoesNotExist()
    }
}
