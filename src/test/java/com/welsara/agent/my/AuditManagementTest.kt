/*
 * Drives the app under Robolectric through the audit management screen reached from the my tab,
 * then checks the backend's unbindAudits records that the screen's actions change. Each test opens
 * the my tab with openMy and then the list with openAudits, which can also search it. The tests
 * tap through filters and dialogs by their visible labels, and wait for texts or toasts to appear
 * or disappear. The audit helper reads a record by id straight from the backend data, so the
 * assertions see what the screen's requests stored.
 */
package com.welsara.agent.my

import android.content.ClipboardManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import com.ixdevo.wlepay.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Audit management from the my tab: the requests waiting for the agent, their approval, the records. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class AuditManagementTest {
    /**
     * Every helper shares this instance, and the rule chain below is taken from it, so JUnit sets
     * it up before each test.
     */
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    /**
     * This is a getter rather than a stored value, so the compose handle is read from the app at
     * each use instead of when the test class is built.
     */
    private val ui get() = app.compose

    /**
     * Searches the backend's unbindAudits list anew on each call, so it sees what the screen has
     * changed. first throws NoSuchElementException when no record has that id.
     */
    private fun audit(id: String) = app.backend.list("unbindAudits").map { it.asJsonObject }.first { it.get("id").asString == id }

    private fun openMy() {
        app.pastSplash()
        app.tap("我的")
    }

    /** Opens the audit list from the my tab, [search]ed for when given. */
    private fun openAudits(search: String? = null) {
        // The list counts as loaded once the seeded entry 小李水果店 is shown.
        app.tap("审核管理")
        app.awaitText("小李水果店")
        // The list is taken as filtered once SN0003 leaves it, so any search passed here must not
        // match SN0003.
        search?.let {
            ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(it)
            app.tap("搜索")
            app.awaitGone("SN0003")
        }
    }

    @Test
    fun theListIsFilteredByBusinessTypeAndSearched() {
        openMy()
        // Waits for a 3 on the my tab before the list is opened.
        app.awaitText("3")
        openAudits()
        app.awaitText("SN0003")
        // Filtering by the business type 商户重复入网申请 removes SN0003, while the 个体 entry stays.
        app.tap("筛选")
        app.tap("商户重复入网申请")
        app.tap("确认")
        app.awaitGone("SN0003")
        app.awaitText("个体")
        app.tap("筛选")
        // SN0003 coming back proves the reset took effect before the search below starts.
        app.tap("重置")
        app.awaitText("SN0003")
        // A search for SN0005 leaves the 老王餐馆 entry.
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("SN0005")
        app.tap("搜索")
        app.awaitGone("SN0003")
        app.awaitText("老王餐馆")
    }

    @Test
    fun anUnbindRefusedFromTheListShowsInTheRecords() {
        openMy()
        // After this search, the 审核 tap below opens the 老王餐馆 entry's audit.
        openAudits("SN0005")
        app.tap("审核")
        app.tap("拒绝解绑")
        // onLast picks the dialog's reason field, because the search field is still on screen and
        // also accepts text.
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onLast().performTextInput("资料不全")
        app.tap("确定")
        app.awaitGone("老王餐馆")
        // The refusal is stored on record U2 as REFUSE, checked directly on the backend data.
        assertEquals("REFUSE", audit("U2").get("auditStatus").asString)
        app.tap("审核记录")
        // The records tab lists the refusal with its shop and the reason typed above.
        app.awaitText("审核驳回")
        app.awaitText("老王餐馆")
        app.awaitText("资料不全")
    }

    @Test
    fun aReentryIsApprovedOnlyWithItsSentenceTyped() {
        openMy()
        openAudits("C0009")
        app.tap("审核")
        app.awaitText("小李水果店")
        // Submitting before the sentence is typed is refused with the mismatch toast.
        app.tap("提交")
        app.awaitToast("填写内容不一致")
        // 复制 puts the required sentence on the system clipboard. It is read back from there and
        // asserted before it is typed, so the test does not hard-code what it types.
        app.tap("复制")
        // Each !! fails the test when the clipboard holds no clip.
        val sentence = ui.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertEquals("本人同意该商户重复入网", sentence)
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(sentence)
        app.tap("提交")
        app.awaitToast("操作完成")
        app.awaitGone("小李水果店")
        // Status and reason are compared as one pair, so a failure shows both. Approval stores
        // TRUE, with the typed sentence as the reason.
        assertEquals("TRUE" to sentence, audit("R1").get("auditStatus").asString to audit("R1").get("reason").asString)
    }
}
