/*
 * Drives the login screens end to end through AppRule, with consent and guide done and nobody
 * logged in, so each test starts on the login form once the splash is past. Fields are found by
 * their semantics: text fields by their set-text action, and the password by the app's own
 * on-screen keyboard, which typePassword taps key by key. Steps that wait on the server poll with
 * the main looper idled on each poll, so the answer's delivery runs. Phone, WeChat and reset flows
 * share smsCode, which reads the image captcha and the SMS code from what app.backend recorded.
 */
package com.welsara.agent.login

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.ixdevo.wlepay.AppRule
import com.ls.common.Constant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {
    /**
     * Defaults: agreed is true and no account is given, so no login happens before MainActivity
     * starts.
     */
    private val app = AppRule()

    /**
     * The chain, not app itself, is the rule: it runs the backend and settings setup outside the
     * compose rule, and the looper clock inside it.
     */
    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    private fun typePassword(password: String) {
        // The password box is the one node with exactly empty text, a click action and no set-text
        // action: it opens the keyboard instead of taking input. onNode fails on zero or several
        // matches, so this must run while the password is still empty.
        ui.onNode(hasText("", substring = false) and hasClickAction() and !hasSetTextAction(), useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.OnClick)
        // An upper-case letter taps the shift key before and after its own key, so shift holds for
        // that key only: "Abc12345" taps ⇧, A, ⇧, then b, c and 1 to 5.
        password.forEach { c ->
            if (c.isUpperCase()) ui.onNodeWithText("⇧", useUnmergedTree = true).performClick()
            ui.onNodeWithText(c.toString(), useUnmergedTree = true).performClick()
            if (c.isUpperCase()) ui.onNodeWithText("⇧", useUnmergedTree = true).performClick()
        }
        ui.onNodeWithText("完成", useUnmergedTree = true).performClick()
    }

    /**
     * An empty account or password skips its step, so the login button can be pressed with nothing
     * filled in; agree set to false leaves the agreement box as it was.
     */
    private fun login(account: String, password: String, agree: Boolean = true) {
        app.pastSplash()
        // The account box is the only set-text node on the password form; a second one would make
        // onNode fail.
        if (account.isNotEmpty()) ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(account)
        if (password.isNotEmpty()) typePassword(password)
        if (agree) ui.onNodeWithText("我已阅读并同意", useUnmergedTree = true).performClick()
        ui.onNodeWithText("登录", useUnmergedTree = true).performClick()
        // This only lets Compose settle: each test then waits for the server's answer itself, by a
        // text or a toast.
        ui.waitForIdle()
    }

    @Test
    fun laterStartGoesPastConsentAndGuideToLogin() {
        app.pastSplash()
        ui.onNodeWithText("手机登录", useUnmergedTree = true).assertExists()
        // The consent dialog's text must be absent, since agreed was stored before the app
        // restarted.
        ui.onNodeWithText("服务协议隐私政策", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun passwordLoginReachesTheMainTabs() {
        login("wlf001", "Abc12345")
        // That text shows only on the main tabs, so finding it proves the login went through.
        app.awaitText("今日交易额(元)")
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        login("wlf001", "Abc99999")
        // The toast carries the message the server sent back for the wrong password.
        app.awaitToast("用户名或密码错误")
    }

    @Test
    fun emptyFieldsAndUntickedAgreementAreRefused() {
        // The checks come in order: account first, then password, then agreement.
        login("", "")
        app.awaitToast("请输入账号")
        ui.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("wlf001")
        ui.onNodeWithText("登录", useUnmergedTree = true).performClick()
        app.awaitToast("请输入密码")
        typePassword("Abc12345")
        // login("", "") already ticked the agreement, so this tap unticks it and the third press
        // fails on the agreement alone.
        ui.onNodeWithText("我已阅读并同意", useUnmergedTree = true).performClick()
        ui.onNodeWithText("登录", useUnmergedTree = true).performClick()
        app.awaitToast("请阅读并同意《用户服务协议及隐私政策》")
    }

    @Test
    fun firstLoginShowsThePasswordTipThenThePasswordChange() {
        // For wlf002 the first-login tip shows, while wlf001 in the test above goes straight to
        // the tabs.
        login("wlf002", "Abc12345")
        ui.waitUntil(5000) {
            // Idling the main looper on each poll lets the posted server answer reach the screen;
            // without it the condition could never turn true.
            ShadowLooper.idleMainLooper()
            ui.onAllNodes(hasText("为了您的账号安全，首次登录需更新您的密码！"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        app.tap("好的")
        app.awaitText("修改登录密码")
    }

    @Test
    fun phoneLoginThroughImageCaptchaAndSmsThenAccountChoice() {
        app.pastSplash()
        ui.onNodeWithText("手机登录", useUnmergedTree = true).performClick()
        // Index 0 is the phone box; smsCode types the code into index 1.
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[0].performTextInput("13800138000")
        ui.onNodeWithText("我已阅读并同意", useUnmergedTree = true).performClick()
        smsCode("13800138000", 1)
        ui.onNodeWithText("登录", useUnmergedTree = true).performClick()
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); ui.onAllNodes(hasText("李四(wlf002)"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        app.pastSplash() // the account drawer slides up
        ui.onNodeWithText("李四(wlf002)", useUnmergedTree = true).performClick()
        // Every clickable container holding the button's text matches too; onLast takes the last
        // match in tree order, the innermost one.
        ui.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("进入首页")), useUnmergedTree = true).onLast()
            .performSemanticsAction(SemanticsActions.OnClick)
        ui.waitUntil(5000) {
            ShadowLooper.idleMainLooper()
            ui.onAllNodes(hasText("为了您的账号安全，首次登录需更新您的密码！"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        app.tap("好的")
        app.awaitText("修改登录密码")
    }

    /** Gets an SMS code for [phone] through the image captcha dialog, then types it into [codeField]. */
    private fun smsCode(phone: String, codeField: Int) {
        ui.onNodeWithText("获取验证码", useUnmergedTree = true).performClick()
        // The captcha image cannot be read in a test, so its answer is taken from what app.backend
        // stored under the phone.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.backend.captchas[phone] != null }
        // The captcha dialog's box is the last set-text node, after the form's own boxes.
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onLast().performTextInput(app.backend.captchas[phone]!!)
        ui.onNodeWithText("确定", useUnmergedTree = true).performClick()
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.backend.smsCodes[phone] != null }
        // The countdown text shows only once the app has handled the send, so the SMS code is
        // typed after that answer.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); ui.onAllNodes(hasText("S后重试", substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[codeField].performTextInput(app.backend.smsCodes[phone]!!)
    }

    @Test
    fun weChatLoginOfAnUnboundUserBindsItToAPhoneAccount() {
        app.pastSplash()
        app.tap("微信授权登录")
        app.awaitToast("请阅读并同意《用户服务协议及隐私政策》")
        ui.onNodeWithText("我已阅读并同意", useUnmergedTree = true).performClick()
        ui.onNodeWithText("微信授权登录", useUnmergedTree = true).performClick()
        ui.onNodeWithText("同意", useUnmergedTree = true).performClick()
        // The answer reaches WXEntryActivity as WeChat's intent would, and its code goes to the
        // login screen over the event bus.
        app.weChatAnswers("code1")
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); ui.onAllNodes(hasText("输入手机号"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[0].performTextInput("13800138000")
        smsCode("13800138000", 1)
        ui.onNodeWithText("确认", useUnmergedTree = true).performClick()
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); ui.onAllNodes(hasText("立即绑定"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        app.pastSplash()
        ui.onNodeWithText("李四(wlf002)", useUnmergedTree = true).performClick()
        ui.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("立即绑定")), useUnmergedTree = true).onLast()
            .performSemanticsAction(SemanticsActions.OnClick)
        // The server has kept the WeChat id as "wx-" plus the code on the second agent record, so
        // the binding is done server-side.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); app.backend.list("agents")[1].asJsonObject.get("openId").asString == "wx-code1" }
        app.tap("好的") // a first login: the password change opens over the main tabs
        app.awaitText("修改登录密码")
        app.back()
        app.tap("我的")
        ui.onNodeWithContentDescription("设置", useUnmergedTree = true).performClick()
        app.awaitText("已绑定")
    }

    @Test
    fun aWeChatLoginCancelledInWeChatTakesTheSpinnerAway() {
        app.pastSplash()
        ui.onNodeWithText("我已阅读并同意", useUnmergedTree = true).performClick()
        ui.onNodeWithText("微信授权登录", useUnmergedTree = true).performClick()
        ui.onNodeWithText("同意", useUnmergedTree = true).performClick()
        // The spinner dialog is open while WeChat is asked; the cancelled answer carries no code.
        ui.onNode(isDialog(), useUnmergedTree = true).assertExists()
        app.weChatAnswers("", com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL)
        // onResp sets appLoading to false for any answer other than ERR_OK, and that is what
        // closes the dialog.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); ui.onAllNodes(isDialog(), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aRememberedAccountIsFilledInAfterLoggingOut() {
        app.pastSplash()
        // The remember box is ticked before login, so the account is kept after logging out.
        app.tap("记住账号")
        login("wlf001", "Abc12345")
        app.tap("我的")
        ui.onNodeWithContentDescription("设置", useUnmergedTree = true).performClick()
        app.tap("退出登录")
        app.tap("确定")
        app.awaitText("手机登录")
        // Once logged out, the login form shows the remembered account filled in.
        app.awaitText("wlf001")
    }

    @Test
    fun aForgottenPasswordIsResetFromTheLoginScreen() {
        app.pastSplash()
        app.tap("忘记密码?")
        app.tap("我已阅读并同意")
        // On the reset form, box 0 takes the account, 1 the SMS code, and 2 and 3 the new password
        // twice; the codes here are stored under the account, not a phone.
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[0].performTextInput("wlf001")
        smsCode("wlf001", 1)
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[2].performTextInput("New12345")
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[3].performTextInput("New12345")
        app.tap("确认")
        app.awaitToast("密码重置成功！")
        // The new password works for a normal login, so the reset reached the server.
        login("wlf001", "New12345")
        app.awaitText("今日交易额(元)")
    }

    @Test
    fun theResetFormAsksForTheAgreementAndAnAccountAndKeepsThemOverTheAgreementPage() {
        app.pastSplash()
        app.tap("忘记密码?")
        app.tap("获取验证码")
        // The agreement is checked before the account, so the empty account only shows after the
        // box is ticked.
        app.awaitToast("请阅读并同意《用户服务协议及隐私政策》")
        app.tap("我已阅读并同意")
        app.tap("获取验证码")
        app.awaitToast("请输入账号")
        ui.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[0].performTextInput("wlf001")
        app.tap("《用户服务协议》")
        // The agreement link opens a web page loading the agreement path under the agent web host.
        assertEquals(Constant.WEB_AGENT_BASE_HOST + "Agreement", shadowOf(app.awaitPage()).lastLoadedUrl)
        app.back()
        // Going back from the page keeps the typed account, and the new-password hint still shows
        // in its empty box.
        app.awaitText("wlf001")
        app.awaitText("请输入8-16位大小写字母和数字组合新密码")
    }
}
