/*
 * Opens the acquisition tab from home and checks the figures each dimension and policy shows, then
 * the rankings per tab and period. It also checks the web page opened from a ranked row. openTab
 * waits for home to load before tapping "展业", since a tap before that has nothing to hit.
 */
package com.welsara.agent.acquisition

import com.ixdevo.wlepay.AppRule
import java.time.LocalDate
import com.ls.common.Constant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The acquisition tab of an agent with one sub-agent: its figures, and the rankings. Each tap waits for
 * its own answer before the next: two answers in flight may come back in either order.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class AcquisitionTest {
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    private fun openTab() {
        app.pastSplash()
        // "终端管理" appears only once home has loaded.
        app.awaitText("终端管理")
        app.tap("展业")
    }

    @Test
    fun theDashboardShowsTheFiguresOfTheChosenDimensionAndPolicy() {
        openTab()
        app.awaitText("120.00")
        app.awaitText("25.50")
        app.tap("团队")
        app.awaitText("6")
        app.awaitText("0/4")
        app.tap("优享政策")
        // Switching policy must replace the figures, so the earlier amount has to disappear.
        app.awaitGone("120.00")
    }

    @Test
    fun theRankingsFollowTheirTabAndPeriod() {
        openTab()
        app.tap("排行榜")
        app.awaitText("80.00元")
        app.tap("本月")
        // The expected monthly total depends on whether today is the first of the month, so both
        // answers of the backend data are pinned.
        app.awaitText(if (LocalDate.now().dayOfMonth > 1) "180.50元" else "150.50元")
        app.tap("激活商户数")
        app.awaitGone("80.00元")
        // The count follows the same first-of-month split as the monthly total.
        app.awaitText(if (LocalDate.now().dayOfMonth > 1) "2" else "1")
    }

    @Test
    fun aRankedAgentOfTheTransactionTabOpensItsPage() {
        openTab()
        app.tap("排行榜")
        app.tap("80.00元")
        // The row's page carries the ranked agent A10002 and expandWay=AGENT.
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "agentTranMoreStatic?agentNo=A10002&expandWay=AGENT", shadowOf(app.awaitPage()).lastLoadedUrl)
    }
}
