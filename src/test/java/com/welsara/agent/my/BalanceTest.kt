/*
 * Exercises the balance pages of the my tab against the in-memory backend: account balances and
 * their detail, the profit-account withdrawal with its amount checks and pay password, fund flows
 * filtered by account, and signing the gig-work agreement. The helpers run in order: openBalance
 * gets past the splash screen to the balances, withdraw goes on to the withdrawal form and submits
 * an amount, and payWith confirms and taps the password digit by digit. Assertions read the
 * backend's accounts and agents lists directly, so they check what the requests changed and not
 * only what is shown.
 */
package com.welsara.agent.my

import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.ixdevo.wlepay.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class BalanceTest {
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    /**
     * This is the first entry of the backend's agents list, read anew at each use. The signing
     * test checks its signString.
     */
    private val me get() = app.backend.list("agents")[0].asJsonObject

    /**
     * Idles Robolectric's main looper before each check, so posted work runs while the test waits.
     * It gives up after app.WAIT.
     */
    private fun await(condition: () -> Boolean) = ui.waitUntil(app.WAIT) { ShadowLooper.idleMainLooper(); condition() }

    private fun openBalance() {
        app.pastSplash()
        app.tap("我的")
        app.tap("账户总余额(元)")
        // The balances count as loaded once 分润账户 appears.
        app.awaitText("分润账户")
    }

    /** From the balances, the profit account's withdrawal with [amount] typed in. */
    private fun withdraw(amount: String) {
        openBalance()
        app.tap("分润账户")
        app.tap("提现")
        // The form has loaded once the balance 1000.50 shows, and the withdrawal tests start from
        // that figure.
        app.awaitText("1000.50")
        // An empty amount types nothing, which leaves the field blank for the empty-amount check.
        if (amount.isNotEmpty()) ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(amount)
        app.tap("立即提现")
    }

    private fun payWith(password: String) {
        app.tap("确认提现")
        // Each digit is tapped as a separate key labelled with that digit.
        password.forEach { app.tap(it.toString()) }
    }

    @Test
    fun balancesShowEachAccountAndItsDetail() {
        openBalance()
        // 1200.50 is the total over all accounts.
        app.awaitText("1200.50")
        app.awaitText("奖励账户")
        app.tap("分润账户")
        app.awaitText("账户详情")
    }

    @Test
    fun aWithdrawalWithTheRightPayPasswordShowsItsResult() {
        withdraw("100")
        payWith("123456")
        app.awaitText("处理中")
        // The first account in the backend must drop from 1000.50 by the 100 withdrawn, to 900.50.
        assertEquals("900.50", app.backend.list("accounts")[0].asJsonObject.get("balance").asString)
    }

    @Test
    fun aWrongPayPasswordIsRefused() {
        withdraw("100")
        payWith("654321")
        app.awaitText("支付密码错误")
        // A refused password leaves the balance at 1000.50.
        assertEquals("1000.50", app.backend.list("accounts")[0].asJsonObject.get("balance").asString)
    }

    @Test
    fun emptyAndOverBalanceAmountsAreRefused() {
        withdraw("")
        app.awaitToast("请输入提现金额")
        // 5000 is above the 1000.50 balance.
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("5000")
        app.tap("立即提现")
        app.awaitToast("当前账户余额不足")
        // The field is cleared first, because performTextInput adds to the text already there.
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextClearance()
        // A lone dot counts as no amount.
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(".")
        app.tap("立即提现")
        app.awaitToast("请输入提现金额")
        // Going back from the form returns to the account detail.
        app.back()
        app.awaitText("账户详情")
    }

    @Test
    fun fundFlowsFilterByDateAndTypeAndOpenTheirDetail() {
        openBalance()
        app.tap("资金明细")
        // Each page of flows shows after at least a second.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The flows +100.00 and +50.00 fall inside the default date range.
        app.awaitText("+100.00")
        app.awaitText("+50.00")
        // The flow of 40 days ago is outside the default date range.
        ui.onNodeWithText("+80.00", useUnmergedTree = true).assertDoesNotExist()
        // Opens the filter drawer through its icon's content description.
        ui.onNodeWithContentDescription("drawer icon", useUnmergedTree = true).performClick()
        // Choosing 奖励账户 hides +100.00 and keeps +50.00, so only the latter belongs to the reward
        // account.
        app.tap("奖励账户")
        app.tap("确认")
        // The refiltered page also needs a second to show.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        app.awaitGone("+100.00")
        app.awaitText("+50.00")
        // Opening the flow shows its detail, whose type is 奖励入账.
        app.tap("+50.00")
        app.awaitText("奖励入账")
    }

    @Test
    fun theGigWorkAgreementIsSignedThenShown() {
        openBalance()
        app.tap("灵工合作协议")
        // The button opens the pad once the agent's data has come.
        ui.waitUntil(app.WAIT) {
            // The tap is repeated on every poll, and the wait ends once the pad shows the signer
            // line 签名人：张三.
            app.tap("确认签名")
            ui.onAllNodes(hasText("签名人：张三"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        // A horizontal and a vertical swipe draw two strokes, so the pad has a signature to save.
        ui.onNodeWithContentDescription("签名板", useUnmergedTree = true).performTouchInput {
            swipe(centerLeft, center, 300); swipe(topCenter, bottomCenter, 300)
        }
        app.tap("确定")
        // 重新签名 appears once a signature is held, and 确认签名 then submits it.
        app.awaitText("重新签名")
        app.tap("确认签名")
        app.awaitToast("签约成功")
        // The backend must now hold a non-empty signString for the agent.
        assertTrue(me.get("signString").asString.isNotEmpty())
        app.tap("灵工合作协议")
        // Once signed, the agreement entry opens a WebView instead of the signing flow.
        await { app.views<WebView>().isNotEmpty() }
    }
}
