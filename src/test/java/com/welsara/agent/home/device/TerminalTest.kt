package com.welsara.agent.home.device

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ixdevo.wlepay.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Terminal management from the home grid: query, detail, binding. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class TerminalTest {
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    private fun openQuery() {
        app.pastSplash()
        app.tap("终端管理")
        app.tap("终端查询")
        app.awaitText("终端SN:SN0001")
    }

    @Test
    fun queryFiltersSearchesTheBoundAndOpensADetail() {
        openQuery()
        app.tap("筛选")
        app.tap("大POS")
        app.tap("确认")
        app.awaitGone("终端SN:SN0001")
        app.awaitText("终端SN:SN0004")
        app.tap("筛选")
        app.tap("重置")
        app.awaitText("终端SN:SN0001")
        app.tap("已绑定")
        app.awaitText("终端SN:SN0003")
        app.awaitText("当前共 2 条记录")
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("0005")
        app.tap("搜索")
        app.awaitGone("终端SN:SN0003")
        app.tap("终端SN:SN0005")
        app.awaitText("老王餐馆")
    }

    @Test
    fun anUnboundTerminalIsBoundToAMerchant() {
        openQuery()
        ui.onAllNodes(hasText("绑定"), useUnmergedTree = true)[0].performClick()
        app.awaitText("老王餐馆")
        ui.onAllNodes(hasText("绑定"), useUnmergedTree = true)[1].performClick()
        app.tap("确定")
        app.awaitText("该商户需完成双录后方可交易")
        app.tap("确定")
        app.awaitGone("终端SN:SN0001")
        assertEquals("C0002", app.backend.list("terminals")[0].asJsonObject.get("customerNo").asString)
    }
}
