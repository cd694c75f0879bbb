/*
 * Runs AgentPubRepository's calls through RxHttpManager against a Backend started for each test
 * and stopped after it. The tests cover a successful login that is then stored with setUser, a
 * refused login whose message ExceptionUtil turns into a toast, an expired token that
 * ExceptionUtil posts on the TokenExpired channel of LiveDataBus, and list answers parsed into
 * beans. The error tests check what catchException does with the thrown exception, not the
 * exception's type.
 */
package com.ls.common.repository

import backend.Backend
import com.ls.common.net.RxHttpManager
import com.ls.common.user.getUser
import com.ls.common.user.setUser
import com.ls.common.utils.ExceptionUtil
import com.ls.common.utils.LiveDataBus
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.ls.base.R as BaseR

@RunWith(RobolectricTestRunner::class)
class AgentPubRepositoryTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
        RxHttpManager.init()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Reads the text view of the newest toast; the non-null assertions throw, and so fail the
     * test, when no toast or text view exists.
     */
    private fun lastToast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(BaseR.id.toast_text)!!.text.toString()

    @Test
    fun rightLoginReturnsAndStoresTheSeededAgent() = runBlocking {
        val user = AgentPubRepository.login(username = "wlf001", password = md5("Abc12345"), loginType = "account")
        assertEquals("A10001", user.agentNo)
        assertEquals("13800138000", user.phoneNo)
        setUser(user)
        assertEquals("A10001", getUser()!!.agentNo)
        assertEquals("标准政策;优享政策;", getUser()!!.policyName)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() = runBlocking {
        val error = runCatching { AgentPubRepository.login(username = "wlf001", password = md5("nope"), loginType = "account") }
            .exceptionOrNull()!!
        ExceptionUtil.catchException(error)
        assertEquals("用户名或密码错误", lastToast())
    }

    @Test
    fun expiredTokenPostsTokenExpired() = runBlocking {
        val error = runCatching { AgentPubRepository.checkAgentStatus() }.exceptionOrNull()!!
        ExceptionUtil.catchException(error)
        assertEquals("登录已失效，请重新登录", LiveDataBus.getInstance().with("TokenExpired", String::class.java).value)
    }

    @Test
    fun listAnswersParseIntoBeans() = runBlocking {
        val areas = AgentPubRepository.queryAllArea()!!
        assertEquals(listOf("上海市", "广东省"), areas.map { it.label })
        // areas[1] is 广东省, and the label of its second child's first child must be 南山区, which
        // checks that the children lists parse three levels deep.
        assertEquals("南山区", areas[1].children[1].children[0].label)
        val banks = AgentPubRepository.queryBankInfo("银行")!!
        assertTrue(banks.any { it.bankCode == "CMB" })
    }

    /**
     * login takes the password as its MD5 hash, the same way AppRule logs in with Abc12345.
     */
    private fun md5(text: String) = com.ls.common.utils.MD5.md5(text)
}
