/*
 * Exercises terminal management end to end. It covers the query list's filter, search and scanner,
 * binding to a merchant, and allocating to and calling back from the sub-agent A10002. It also
 * covers answering unbind requests. Each flow starts at the splash, and changes are checked
 * against app.backend's terminal list, where most checks look terminals up by position in that
 * list; handOver and owner do the lookup by SN. Waiting on a text to appear or disappear between
 * taps keeps each step on the screen its answer produced.
 */
package com.welsara.agent.home.device

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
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
        // The first terminal's row shows that the list has loaded.
        app.awaitText("终端SN:SN0001")
    }

    @Test
    fun queryFiltersSearchesTheBoundAndOpensADetail() {
        openQuery()
        app.tap("筛选")
        // The "大POS" filter must hide SN0001 and show SN0004.
        app.tap("大POS")
        app.tap("确认")
        app.awaitGone("终端SN:SN0001")
        app.awaitText("终端SN:SN0004")
        app.tap("筛选")
        app.tap("重置")
        app.awaitText("终端SN:SN0001")
        // The bound tab holds SN0003 and SN0005, hence two records.
        app.tap("已绑定")
        app.awaitText("终端SN:SN0003")
        app.awaitText("当前共 2 条记录")
        // A partial SN works: "0005" leaves only SN0005.
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("0005")
        app.tap("搜索")
        app.awaitGone("终端SN:SN0003")
        app.tap("终端SN:SN0005")
        app.awaitText("老王餐馆")
    }

    @Test
    fun aScannedCodeFillsTheSearch() {
        openQuery()
        org.robolectric.Shadows.shadowOf(ui.activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        // The scanner is opened from the first node matching this description. scannedCode is set
        // beforehand, so the scan yields SN0004.
        cn.bertsir.zbar.QrManager.scannedCode = "SN0004"
        ui.onAllNodes(hasContentDescription(""), useUnmergedTree = true).onFirst().performClick()
        app.awaitGone("终端SN:SN0001")
        app.awaitText("终端SN:SN0004")
        app.awaitText("SN0004")
        app.tap("筛选")
        // Back closes the filter panel but keeps the scanned search.
        app.backArrow()
        app.awaitGone("重置")
        app.awaitText("终端SN:SN0004")
        app.backArrow()
        app.awaitText("可回拨终端(台)")
    }

    @Test
    fun anUnboundTerminalIsBoundToAMerchant() {
        openQuery()
        // The first "绑定" belongs to SN0001's row. After the merchant list opens, the second is the
        // merchant's button.
        ui.onAllNodes(hasText("绑定"), useUnmergedTree = true)[0].performClick()
        app.awaitText("老王餐馆")
        ui.onAllNodes(hasText("绑定"), useUnmergedTree = true)[1].performClick()
        app.tap("确定")
        // Binding is followed by a notice that this merchant needs double recording before
        // trading.
        app.awaitText("该商户需完成双录后方可交易")
        app.tap("确定")
        app.awaitGone("终端SN:SN0001")
        // Terminal 0 now carries merchant C0002.
        assertEquals("C0002", app.backend.list("terminals")[0].asJsonObject.get("customerNo").asString)
    }

    /** From the hub's [entry], terminal [sn] handed over with the sub-agent as [word] (分拨 or 回拨). */
    private fun handOver(entry: String, word: String, sn: String) {
        app.pastSplash()
        app.tap("终端管理")
        app.tap(entry)
        // Dismisses the intro shown on entering the hand-over screen.
        app.tap("知道了")
        app.tap("请选择${word}对象")
        app.tap(word)
        app.awaitText("李四(A10002)")
        app.tap("请选择需要${word}的终端")
        app.tap("SN：$sn")
        app.tap("${word}选择")
        // The count confirms that one terminal is selected before the hand-over.
        app.awaitText("1台")
        app.tap("确认$word")
        app.awaitToast("${word}成功")
    }

    private fun owner(sn: String) =
        app.backend.list("terminals").map { it.asJsonObject }.first { it.get("posTusn").asString == sn }.get("agentNo").asString

    @Test
    fun aTerminalIsAllocatedToASubAgent() {
        handOver("可分拨终端(台)", "分拨", "SN0001")
        assertEquals("A10002", owner("SN0001"))
    }

    @Test
    fun aSubAgentsTerminalIsCalledBack() {
        handOver("可回拨终端(台)", "回拨", "SN0101")
        assertEquals("A10001", owner("SN0101"))
    }

    @Test
    fun theCallBackPickersFilterConfirmedAsItOpensKeepsTheSubAgentsTerminals() {
        app.pastSplash()
        app.tap("终端管理")
        app.tap("可回拨终端(台)")
        app.tap("知道了")
        app.tap("请选择回拨对象")
        app.tap("回拨")
        app.awaitText("李四(A10002)")
        app.tap("请选择需要回拨的终端")
        app.awaitText("SN：SN0101")
        // Confirming the filter as it opened must still list the sub-agent's terminals.
        app.tap("筛选")
        app.tap("确认")
        app.awaitGone("确认")
        app.awaitText("SN：SN0101")
    }

    /** SN0003's or SN0005's unbind request answered with [button] and a remark. */
    private fun answer(sn: String, button: String) {
        app.pastSplash()
        app.tap("终端管理")
        app.tap("解绑申请")
        app.awaitText("终端SN:SN0003")
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(sn)
        app.tap("搜索")
        // Waits for the other request to vanish, so the search has been applied before "审核" is
        // tapped.
        app.awaitGone("终端SN:${if (sn == "SN0003") "SN0005" else "SN0003"}")
        app.tap("审核")
        app.tap(button)
        // The remark field is the last editable node, since the search field comes first.
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onLast().performTextInput("已核实")
        app.tap("确定")
    }

    @Test
    fun anApprovedUnbindRequestFreesTheTerminalAndIsLogged() {
        answer("SN0003", "同意解绑")
        app.awaitToast("终端SN：SN0003已成功解绑")
        app.awaitGone("终端SN:SN0003")
        // The third terminal is SN0003, freed by the approval.
        assertEquals("UNBIND", app.backend.list("terminals")[2].asJsonObject.get("status").asString)
        app.back()
        app.tap("操作记录")
        app.tap("绑定解绑")
        app.tap("解绑/终端SN：SN0003")
        app.awaitText("小明便利店")
        app.awaitText("SN0003")
        app.back()
        app.backArrow()
        app.awaitText("可回拨终端(台)")
    }

    @Test
    fun aRefusedUnbindRequestKeepsTheTerminalBound() {
        answer("SN0005", "拒绝解绑")
        app.awaitGone("终端SN:SN0005")
        // The second audit is SN0005's request, which stores the refusal and the remark.
        val audit = app.backend.list("unbindAudits")[1].asJsonObject
        assertEquals("REFUSE" to "已核实", audit.get("auditStatus").asString to audit.get("reason").asString)
        // The fifth terminal is SN0005, still bound after the refusal.
        assertEquals("BIND", app.backend.list("terminals")[4].asJsonObject.get("status").asString)
    }
}
