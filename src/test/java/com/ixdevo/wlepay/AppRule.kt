package com.ixdevo.wlepay

import android.content.Context
import android.widget.TextView
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.ls.base.R
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Test helper: the backend stand-in, consent and guide already done as [agreed] says, then the app
 * started from MainActivity, logged in as [account] when one is given (the splash then opens the main tabs).
 */
class AppRule(private val agreed: Boolean = true, private val account: String? = null) : ExternalResource() {
    /** How long (real milliseconds) a wait may take: a slow machine needs more polls of the looper's clock. */
    val WAIT = 10_000L

    lateinit var backend: Backend

    val compose: AndroidComposeTestRule<*, MainActivity> = createAndroidComposeRule<MainActivity>()

    private val setup = object : ExternalResource() {
        override fun before() {
            backend = Backend.start()
            // The app's event bus outlives a test: an expiry that a former test's last request posted is dropped.
            com.ls.common.utils.LiveDataBus.getInstance().with("TokenExpired", String::class.java).value = null
            // The app's DataStore outlives a test inside Robolectric's sandbox: each test starts logged out.
            kotlinx.coroutines.runBlocking { com.ls.common.utils.DataStoreUtils.dataStore.edit { it.clear() } }
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("wlepay", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_AGREE_KEY", agreed).putBoolean("IS_GUIDE_KEY", agreed).commit()
            // Robolectric created the app before these settings: it starts again as a later start would.
            ApplicationProvider.getApplicationContext<App>().onCreate()
            account?.let { setUser(it) }
        }

        override fun after() {
            // What the closed screens left posted on the main thread runs now, before Robolectric drops it: a
            // dropped post of the lists' dispatcher would keep every later test's list from showing.
            ShadowLooper.idleMainLooper()
            backend.stop()
            kotlinx.coroutines.runBlocking { com.ls.common.utils.DataStoreUtils.dataStore.edit { it.clear() } }
        }
    }

    /**
     * The main looper's clock (where the app's delays run, such as a list's shortest loading time) moves on
     * as Compose waits to be idle, as real time would: else a loading spinner never lets Compose idle.
     */
    private val looperClock = object : ExternalResource() {
        override fun before() = compose.registerIdlingResource(object : androidx.compose.ui.test.IdlingResource {
            override val isIdleNow: Boolean get() = true.also { ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS) }
        })
    }

    val chain: RuleChain = RuleChain.outerRule(setup).around(compose).around(looperClock)

    /** The views of the given type on the screen. */
    inline fun <reified V : android.view.View> views(): List<V> = allViews(compose.activity.window.decorView).filterIsInstance<V>()

    fun allViews(view: android.view.View): List<android.view.View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** Past the splash, logs [account] in behind the login screen, as a finished login would leave it. */
    fun logIn(account: String) {
        pastSplash()
        setUser(account)
    }

    private fun setUser(account: String) = kotlinx.coroutines.runBlocking {
        com.ls.common.user.setUser(
            com.ls.common.repository.AgentPubRepository.login(
                username = account, password = com.ls.common.utils.MD5.md5("Abc12345"), loginType = "account"
            )
        )
    }

    /**
     * WeChat answers the app's login request with [code], or refuses it with [errCode]: the intent WeChat sends to the app's WeChat entry,
     * with WeChat's token and the checksum that the SDK's own helper makes.
     */
    fun weChatAnswers(code: String, errCode: Int = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK) {
        val content = "weixin://sendresp"
        val (sdkVersion, wechat) = 1 to "com.tencent.mm"
        val bundle = android.os.Bundle().also { com.tencent.mm.opensdk.modelmsg.SendAuth.Resp().apply { this.code = code; this.errCode = errCode }.toBundle(it) }
        val intent = android.content.Intent(compose.activity, com.ixdevo.wlepay.wxapi.WXEntryActivity::class.java).putExtras(bundle)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_wxapi_command_type", com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH)
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion).putExtra("_mmessage_appPackage", wechat)
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, wechat))
        org.robolectric.Robolectric.buildActivity(com.ixdevo.wlepay.wxapi.WXEntryActivity::class.java, intent).setup()
    }

    /** Presses the system back, as the user would. */
    fun back() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** Taps the title bar's back arrow. */
    fun backArrow() {
        compose.onNode(androidx.compose.ui.test.hasContentDescription("背景"), useUnmergedTree = true).performClick()
        compose.waitForIdle()
    }

    /** Lets the splash's timer (or a sheet's animation) run out. */
    fun pastSplash() {
        compose.mainClock.advanceTimeBy(1000)
        compose.waitForIdle()
    }

    /** Waits (for the backend stand-in's answer too) until [text] shows. */
    fun awaitText(text: String) = compose.waitUntil(WAIT) { ShadowLooper.idleMainLooper(); shows(text) }

    /** Waits until a web page shows; its engine's view. */
    fun awaitPage(): android.webkit.WebView {
        compose.waitUntil(WAIT) { ShadowLooper.idleMainLooper(); views<android.webkit.WebView>().isNotEmpty() }
        return views<android.webkit.WebView>().single()
    }

    /** Waits until [text] is gone. */
    fun awaitGone(text: String) = compose.waitUntil(WAIT) { ShadowLooper.idleMainLooper(); !shows(text) }

    private fun shows(text: String) =
        compose.onAllNodes(androidx.compose.ui.test.hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Taps the innermost clickable showing [text] (by its click action, wherever it is scrolled to). */
    fun tap(text: String) {
        awaitText(text)
        val shows = androidx.compose.ui.test.hasText(text)
        compose.onAllNodes(androidx.compose.ui.test.hasClickAction() and (shows or androidx.compose.ui.test.hasAnyDescendant(shows)), useUnmergedTree = true)
            .onLast().performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Waits (for the backend stand-in's answer too) until the last toast shows [text]. */
    fun awaitToast(text: String) {
        runCatching { compose.waitUntil(WAIT) { ShadowLooper.idleMainLooper(); lastToast() == text } }
        org.junit.Assert.assertEquals(text, lastToast())
    }

    /** The text of the last toast shown. */
    fun lastToast(): String =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() ?: ""
}
