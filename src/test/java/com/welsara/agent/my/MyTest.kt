/*
 * Tests the My tab and its settings as the logged-in first account, checking both the screens and
 * what app.backend stored. The helpers build on each other: openMy gets past the splash to the
 * tab, openSetting opens the settings and an optional row, and smsCode passes the image captcha
 * before it types the SMS code. The confirm helpers then read the server's record through me, so
 * each change is checked where it is stored. Waits go through await, which idles the main looper
 * on each poll so server answers reach the screen.
 */
package com.welsara.agent.my

import android.webkit.WebView
import backend.Backend
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.ixdevo.wlepay.AppRule
import com.ls.common.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class MyTest {
    /**
     * The account is logged in before MainActivity starts, so the splash leads to the main tabs
     * rather than the login form.
     */
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    /**
     * Read again from app.backend on each use, so an assertion sees the latest record of the first
     * agent, the logged-in one.
     */
    private val me get() = app.backend.list("agents")[0].asJsonObject

    private fun openMy() {
        app.pastSplash()
        app.tap("我的")
        app.awaitText("张三")
    }

    private fun openSetting(row: String? = null) {
        openMy()
        ui.onNodeWithContentDescription("设置", useUnmergedTree = true).performClick()
        row?.let { app.tap(it) }
    }

    /**
     * Fails once app.WAIT milliseconds pass without the condition turning true.
     */
    private fun await(condition: () -> Boolean) = ui.waitUntil(app.WAIT) { ShadowLooper.idleMainLooper(); condition() }

    /**
     * Set-text nodes in tree order; the index a test uses counts the boxes of the current form
     * from the top.
     */
    private fun fields() = ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)

    /** Asks for an SMS code for [key] through the image captcha dialog, then types it into field [codeField] once the app has the answer. */
    private fun smsCode(key: String, codeField: Int) {
        // A code left from an earlier send for the same key is dropped, so the code typed at the
        // end is the one this send stored.
        app.backend.smsCodes.remove(key)
        // Without useUnmergedTree a button's text belongs to the merged clickable node, so this
        // finds the button itself; [0] takes the first if several show.
        ui.onAllNodes(hasClickAction() and hasText("获取验证码"))[0].performClick()
        await { app.backend.captchas[key] != null }
        // The captcha dialog's box is the last set-text node on the screen.
        fields()[fields().fetchSemanticsNodes().size - 1].performTextInput(app.backend.captchas[key]!!)
        app.tap("确定")
        app.awaitGone("确定") // the app has its answer (a late answer clears the code field)
        fields()[codeField].performTextInput(app.backend.smsCodes[key]!!)
    }

    /** Confirms the new login [password]: the server keeps it and the app asks to log in again. */
    private fun confirmNewPasswordThenLogIn(password: String) {
        app.tap("确认")
        app.awaitText("新密码设置成功，请您重新登录")
        app.tap("确定")
        app.awaitText("手机登录")
        // app.backend.md5 gives the same hash the server keeps, so the server's stored password is
        // compared with the new one.
        assertEquals(app.backend.md5(password), me.get("pwdMd5").asString)
    }

    /** Confirms the change to [phone]: the server keeps it and the app goes back to the settings. */
    private fun confirmPhone(phone: String) {
        app.tap("确认")
        app.awaitToast("修改成功")
        app.awaitText("修改登录密码")
        // The phone number is read from the server's record, not from the screen.
        assertEquals(phone, me.get("phoneNo").asString)
    }

    /** Picks a picture from the album through the picture control described as [description]. */
    private fun pickFromAlbum(description: String) {
        ui.onNodeWithContentDescription(description, useUnmergedTree = true).performClick()
        app.tap("从相册选择")
        // No album shows under Robolectric: the activity started for a result is taken from
        // Robolectric's record and answered here.
        val album = shadowOf(ui.activity).nextStartedActivityForResult
        val picture = android.net.Uri.parse("content://media/external/images/media/9")
        // The picture's Uri is registered with a short byte stream, so the app can read it as if
        // from the album.
        shadowOf(ui.activity.contentResolver).registerInputStream(picture, "jpeg".byteInputStream())
        shadowOf(ui.activity).receiveResult(album.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(picture))
    }

    /** Taps the row whose text holds [text]. */
    private fun tapRowWith(text: String) {
        // Waits for the row first, since the list fills from the server; the match is by
        // substring, so a row's longer text also counts.
        await { ui.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        ui.onAllNodes(hasClickAction() and hasText(text, substring = true))[0].performClick()
    }

    @Test
    fun theMyTabShowsTheAgentsData() {
        openMy()
        // The phone shows masked on the My tab.
        app.awaitText("138****8000")
        app.awaitText("拓展人员管理")
    }

    @Test
    fun settingsBindAndUnbindWeChatThenLogOut() {
        openSetting("去绑定")
        app.weChatAnswers("code7")
        app.awaitToast("绑定成功")
        assertEquals("wx-code7", me.get("openId").asString)
        app.tap("已绑定")
        app.tap("确定")
        app.awaitToast("解除绑定成功")
        app.awaitText("去绑定")
        assertEquals("", me.get("openId").asString)
        app.tap("退出登录")
        app.tap("确定")
        app.awaitText("手机登录")
    }

    @Test
    fun changingTheLoginPasswordRefusesMismatchesThenLogsOut() {
        openSetting("修改登录密码")
        fields()[0].performTextInput("Abc12345")
        fields()[1].performTextInput("New12345")
        fields()[2].performTextInput("New12346")
        app.tap("确认")
        app.awaitToast("两次密码不一致")
        // performTextInput adds to the text already typed, so the box is cleared first.
        fields()[2].performTextClearance()
        fields()[2].performTextInput("New12345")
        confirmNewPasswordThenLogIn("New12345")
    }

    @Test
    fun changingThePhoneByLoginPassword() {
        openSetting("修改手机号")
        // With the login password, box 0 is that password, 1 the new phone and 2 the new phone's
        // code.
        fields()[0].performTextInput("Abc12345")
        fields()[1].performTextInput("13900139000")
        smsCode("13900139000", 2)
        confirmPhone("13900139000")
    }

    @Test
    fun changingThePhoneByTheOldPhonesSmsCode() {
        openSetting("修改手机号")
        app.tap("忘记密码")
        // Here the first code goes to box 0 and is stored under the account, then the new phone
        // takes box 1 and its code box 2.
        smsCode("wlf001", 0)
        fields()[1].performTextInput("13900139000")
        smsCode("13900139000", 2)
        confirmPhone("13900139000")
    }

    @Test
    fun resettingThePayPasswordInTwoSteps() {
        openSetting("重置支付密码")
        // The code is sent to the current phone, the same one shown masked on the My tab.
        smsCode("13800138000", 0)
        app.tap("确认")
        app.awaitText("请输入新的支付密码")
        "135790135790".forEach { app.tap(it.toString()) }
        app.awaitToast("设置成功")
        assertEquals(app.backend.md5("135790"), me.get("payPwdMd5").asString)
    }

    @Test
    fun aboutCallsTheServiceLine() {
        openSetting("关于我们")
        app.tap("客服热线")
        app.awaitText("拨打电话")
        app.awaitText("4000000000")
    }

    @Test
    fun accountSecurityAndPrivacyOpenTheirPages() {
        openSetting("账户安全与隐私")
        app.tap("隐私政策")
        await { app.views<WebView>().isNotEmpty() }
        // The page's URL carries the logged-in agent's number.
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "Policy?agentNo=A10001", shadowOf(app.views<WebView>().single()).lastLoadedUrl)
    }

    @Test
    fun systemPermissionsAskForAPermissionNotGranted() {
        // A device has its shared storage; Robolectric's environment has none until it is given.
        ShadowEnvironment.addExternalDir("storage")
        openSetting("系统权限管理")
        app.awaitText("位置权限")
        app.tap("去设置")
        // The permission request is recorded, not shown, so the test grants it and answers with 0,
        // PackageManager.PERMISSION_GRANTED.
        val request = shadowOf(ui.activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(ui.activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        ui.runOnUiThread {
            ui.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        }
        // The row turns to "已开启" only after that answer reaches the activity.
        app.awaitText("已开启")
    }

    @Test
    fun myFeedbackListsOpenAndAnsweredFeedback() {
        openMy()
        app.tap("我的反馈")
        app.awaitText("提现到账太慢")
        app.awaitText("处理中(1)")
        // The second tab's title holds its count, so it is matched by substring.
        ui.onNode(hasClickAction() and hasText("已完成", substring = true)).performClick()
        app.awaitText("已收到，后续版本考虑")
    }

    /** wlf002 logged in on this phone before (the login keeps it in the account list with its password); it is picked to switch to. */
    private fun chooseTheRememberedAccount() {
        kotlinx.coroutines.runBlocking {
            // A real login as wlf002 gets its record; the password hash and time then set on it
            // make it a remembered account, as a past login would have left it.
            val other = com.ls.common.repository.AgentPubRepository.login("wlf002", app.backend.md5("Abc12345"), "account")!!
            other.pwd = app.backend.md5("Abc12345")
            other.time = System.currentTimeMillis()
            com.ls.common.user.addUserList(other)
        }
        openSetting("切换账号")
        app.tap("李四")
        app.tap("登录")
    }

    @Test
    fun switchingToARememberedAccountLogsItIn() {
        chooseTheRememberedAccount()
        app.tap("确定")
        // The current user is read from storage on each poll until it is the second account.
        await { kotlinx.coroutines.runBlocking { com.ls.common.user.getUser()?.username } == "wlf002" }
        app.awaitText("设置")
    }

    @Test
    fun aSwitchThatFailsOnTheWayKeepsTheAccountsAndTheLogin() {
        chooseTheRememberedAccount()
        // From here the switch's login route throws; the app receives it as an IOException and
        // shows it as an unknown error.
        app.backend.route("agent/appLoginOne", public = true) { throw IllegalStateException("the server fails") }
        app.tap("确定")
        app.awaitToast("未知错误：java.io.IOException")
        kotlinx.coroutines.runBlocking {
            // The failed switch leaves the first account logged in and the second one still in the
            // list.
            assertEquals("wlf001", com.ls.common.user.getUser()?.username)
            assertTrue(com.ls.common.user.getUserList().contains("wlf002"))
        }
        app.awaitText("李四")
    }

    @Test
    fun aForgottenLoginPasswordIsResetBySmsCode() {
        openSetting("修改登录密码")
        app.tap("忘记密码")
        app.tap("我已阅读并同意")
        // From the login password settings the code goes to the account and takes box 0; boxes 1
        // and 2 take the new password twice.
        smsCode("wlf001", 0)
        fields()[1].performTextInput("New12345")
        fields()[2].performTextInput("New12345")
        confirmNewPasswordThenLogIn("New12345")
    }

    @Test
    fun theSettlementCardsShowTheirBankCardAndHolder() {
        openMy()
        app.tap("结算信息")
        app.awaitText("招商银行")
        // The card number shows only its last four digits.
        app.awaitText("**** **** **** 5678")
        app.awaitText("440101199001011234")
        app.tap("对公账户")
        app.awaitText("工商银行")
        app.awaitText("张三商贸有限公司")
    }

    @Test
    fun theSettlementCardIsChangedWithItsPhotoAndPickersThenWaitsForAudit() {
        openMy()
        app.tap("结算信息")
        app.tap("修改")
        app.tap("提交")
        // Submitting with no card photo is refused before anything else is checked.
        app.awaitToast("请上传银行卡正面照")
        pickFromAlbum("拍照")
        // After the photo is picked, the form asks for the card number from a photo, so it is
        // typed into box 0 instead.
        app.awaitText("请拍照获取卡号")
        fields()[0].performTextInput("6222020200112233445")
        app.tap("开户银行")
        tapRowWith("中国工商银行")
        app.awaitText("请选择开户支行")
        app.tap("开户城市")
        // The first tap goes into the province; going back shows the province list again, then the
        // province and the city are tapped.
        app.tap("上海市")
        app.back()
        app.awaitText("广东省")
        app.tap("上海市")
        app.tap("上海市")
        app.tap("开户支行")
        tapRowWith("上海黄浦支行")
        app.tap("提交")
        app.tap("确定")
        app.awaitText("您的账户正在审核中")
        app.tap("返回首页")
        app.awaitText("结算信息")
        val card = app.backend.list("settleCards")[0].asJsonObject
        // One assertion checks the card number, bank, area and branch codes the server stored for
        // the first card.
        assertEquals("6222020200112233445 ICBC 310100 102290000011", listOf("bankAccountNo", "bankCode", "areaCode", "alliedBankCode").joinToString(" ") { card.get(it).asString })
        // The uploaded photo is kept under an "img/" path.
        assertEquals("img/", card.getAsJsonObject("fileMap").get("BANK_CARD").asString.take(4))
    }

    @Test
    fun aRejectedInvoiceIsEditedFromTheHistoryThenShowsItsDetail() {
        openMy()
        app.tap("发票管理")
        app.awaitText("1200.50")
        app.tap("提交记录")
        app.tap("审核驳回")
        app.awaitText("发票修改")
        fields()[0].performTextClearance()
        // The new amount is sent as a number, so the server stores "212.0".
        fields()[0].performTextInput("212")
        app.tap("重新提交")
        app.awaitToast("提交成功,请耐心等待审核")
        val invoice = app.backend.list("invoices")[0].asJsonObject
        // The edited invoice goes back to waiting for audit.
        assertEquals("WAIT_AUDIT", invoice.get("auditState").asString)
        assertEquals("212.0", invoice.get("actualTaxAmount").asString)
        app.tap("待审核")
        app.awaitText("服务费")
    }

    @Test
    fun anInvoiceHistoryThatFailsToLoadOffersARetry() {
        // Every load of the history fails with a 500, so the list offers a retry.
        app.backend.route("invoice/v1/pageFromApp") { throw Backend.Fail(500, "服务异常") }
        openMy()
        app.tap("发票管理")
        app.tap("提交记录")
        app.awaitText("重试")
    }

    @Test
    fun anAddedInvoiceWithItsPictureShowsInTheHistory() {
        openMy()
        app.tap("发票管理")
        app.tap("发票录入")
        app.tap("请选择税率")
        app.tap("6")
        // "." alone is an amount of zero, which the form refuses.
        fields()[0].performTextInput(".")
        app.tap("提交审核")
        app.awaitToast("发票金额不能为0")
        fields()[0].performTextClearance()
        fields()[0].performTextInput("106")
        fields()[1].performTextInput("044001900222")
        fields()[2].performTextInput("87654321")
        fields()[3].performTextInput("咨询费")
        fields()[4].performTextInput("SF2002")
        // An amount of 106 at rate 6 shows a tax of 6.0, as 106 − 106 / 1.06 gives; 106 × 0.06
        // would be 6.36.
        app.awaitText("6.0")
        app.tap("请输入开票时间")
        // The date picker's own date is confirmed as it stands.
        app.tap("确定")
        app.tap("提交审核")
        app.awaitToast("请上传发票")
        pickFromAlbum("img")
        app.tap("提交审核")
        app.awaitToast("提交成功,请耐心等待审核")
        // The new invoice follows the one the server already had at index 0.
        val invoice = app.backend.list("invoices")[1].asJsonObject
        assertEquals("咨询费", invoice.get("invoiceContent").asString)
        assertEquals("6.0" to "6.0", invoice.get("taxRatioStr").asString to invoice.get("tax").asString)
        app.tap("提交记录")
        app.awaitText("发票号 87654321")
    }
}
