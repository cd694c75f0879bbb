/*
 * Runs the batch changes in terminal management. SN0001 is picked from a hub entry's list, an
 * empty confirm is refused with a toast, and the filled form is confirmed. The test then reads the
 * terminal back from the backend. pickFirst goes from the splash to the open configuration form,
 * so each test starts there.
 */
package com.welsara.agent.home.device

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import com.ixdevo.wlepay.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The batch changes: a terminal picked from the hub's list, changed, and the change kept by the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class TerminalChangeTest {
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    /** From the hub's [entry], SN0001 picked and taken on with the bar's [button]. */
    private fun pickFirst(entry: String, button: String) {
        app.pastSplash()
        app.tap("终端管理")
        app.tap(entry)
        app.tap("终端SN：SN0001")
        app.tap(button)
    }

    /**
     * field is the index among editable nodes in tree order.
     */
    private fun type(field: Int, text: String) =
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[field].performTextInput(text)

    /**
     * toString keeps the quotes of a JSON string, and trim removes them, so strings and numbers
     * compare as plain text.
     */
    private fun terminal(field: String) = app.backend.list("terminals")[0].asJsonObject.get(field).toString().trim('"')

    @Test
    fun theRateIsChangedOnceItIsGiven() {
        pickFirst("费率管理", "修改费率")
        app.awaitText("已选择1台机具，请谨慎选择配置")
        app.tap("确认")
        // Validation runs before any request, so the empty form is refused.
        app.awaitToast("刷卡费率不能为空")
        type(0, "0.55")
        type(1, "2")
        app.tap("确认")
        app.awaitToast("配置成功")
        // The fee typed as "2" stays "2", while the rate keeps "0.55".
        assertEquals("0.55" to "2", terminal("rate") to terminal("withdrawalFee"))
    }

    @Test
    fun theFlowCardFeeIsChangedOnceItIsGiven() {
        pickFirst("流量卡管理", "终端配置")
        app.awaitText("4G流量卡费用")
        app.tap("确认")
        app.awaitToast("流量卡费用不能为空")
        type(0, "40")
        app.tap("确认")
        app.awaitToast("配置成功")
        // The backend holds the fee as a number, so "40" reads back as "40.0".
        assertEquals("40.0", terminal("flowCardCost"))
    }

    @Test
    fun aVipIsSetOnceOneIsChosen() {
        pickFirst("VIP管理", "终端配置")
        app.awaitText("VIP月卡")
        app.tap("确认")
        app.awaitToast("请选择VIP套餐")
        app.tap("VIP月卡")
        app.tap("确认")
        app.awaitToast("配置成功")
        // Choosing "VIP月卡" stores vipCode V01 on the terminal.
        assertEquals("V01", app.backend.list("terminals")[0].asJsonObject.getAsJsonArray("posAgentVipBeans")[0].asJsonObject.get("vipCode").asString)
    }

    @Test
    fun theActivityIsChangedAndThePickerWantsATerminal() {
        app.pastSplash()
        app.tap("终端管理")
        app.tap("活动管理")
        app.tap("终端配置")
        // The picker refuses to configure with no terminal selected.
        app.awaitToast("请选择终端")
        app.tap("终端SN：SN0001")
        app.tap("终端配置")
        app.tap("激活返现")
        app.tap("确认")
        app.awaitToast("配置成功")
        // "激活返现" is stored on the terminal as marktingCode M02.
        assertEquals("M02", terminal("marktingCode"))
    }
}
