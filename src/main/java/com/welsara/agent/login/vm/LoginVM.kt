package com.welsara.agent.login.vm

import android.os.CountDownTimer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ls.common.bean.ActListItem
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.setUser
import com.ls.common.utils.LiveDataBus
import com.ls.common.utils.WeChatShareUtils
import com.ls.common.vm.BaseViewModel
import com.welsara.agent.login.repository.LoginRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Logs in by account and password, by phone and SMS code, or through WeChat, and binds WeChat to a
 * phone account ([isBind]). A phone holding several accounts fills [userList] for the user to pick one.
 */
class LoginVM(
    val isBind: Boolean = false,
    var openId: String = "",
    owner: LifecycleOwner? = null,
    goBind: (String) -> Unit = {},
    onShowBind: () -> Unit = {},
    loginSuccess: () -> Unit = {},
    val isFromUpdate: Boolean = false
) : BaseViewModel() {
    // Shows the send-code label until starTimer runs, then a countdown in seconds.
    val timeStr = MutableStateFlow(CODE_LABEL)

    /** The accounts to choose from; empty while there is no choice to make. */
    val userList = MutableStateFlow<List<ActListItem>>(emptyList())

    /** What choosing an account does: 0 log in, 1 WeChat login, 2 bind WeChat. */
    val type = MutableStateFlow(0)

    /** The session token of a phone or WeChat login, which confirms the chosen account. */
    var token = ""

    // 60000 ms in 1000 ms steps gives a 60 s countdown. Integer division floors the seconds, so
    // 59999 ms left shows 59S.
    private val timer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            timeStr.value = "${millisUntilFinished / 1000}S后重试"
        }

        override fun onFinish() {
            timeStr.value = CODE_LABEL
        }
    }

    init {
        // WeChat hands its login code back on the bus; it logs in through thirdLogin.
        owner?.let {
            val bus = LiveDataBus.getInstance().with("WECHAT_LOGIN", String::class.java)
            val observer = Observer<String> { code ->
                if (!code.isNullOrEmpty()) {
                    // The value is cleared before logging in so the same code is not used again.
                    // The resulting empty emission fails the null-or-empty check.
                    bus.value = ""
                    // thirdLogin is given the navigation callbacks passed to the constructor.
                    launch({ thirdLogin(code, goBind, onShowBind, loginSuccess) }, loading = loading)
                }
            }
            // Observed for the view model's whole life, so a recreated screen still gets the code.
            bus.observeForever(observer)
            // Removing the observer when the view model is cleared keeps the forever-observation
            // from outliving it.
            addCloseable { bus.removeObserver(observer) }
        }
    }

    fun login(isPhone: Boolean, user: String, pwd: String, back: () -> Unit) {
        launch({ performLogin(user, isPhone, pwd, back) }, loading = loading)
    }

    /** Confirms the chosen [account] of a phone (or WeChat-binding) login. */
    fun checkLogin(account: String, openId: String = "", back: () -> Unit) {
        launch({
            // openId stays empty except in the WeChat-binding flow (type 2 in the account dialog).
            setUser(LoginRepository.agentVerificationCodeLogin(account, token, openId), isFromUpdate)
            back()
        }, loading = loading)
    }

    /** Logs in the chosen [account] of a WeChat login; a refused one calls [error]. */
    fun authLogin(account: String, error: () -> Unit, back: () -> Unit) {
        launch({
            // A null result saves no user and does not call back.
            AgentPubRepository.authLogin(account, token)?.let {
                setUser(it, isFromUpdate)
                back()
            }
        }, { error() }, loading = loading)
    }

    fun closeUser() {
        // An empty list is the signal that no account choice is pending.
        userList.value = emptyList()
    }

    /** Asks WeChat for a login code. */
    fun getUUid() {
        // loading is raised here because WeChat's reply only arrives later through the bus
        // observer.
        loading.value = true
        WeChatShareUtils.loginWx()
    }

    fun starTimer() {
        timer.start()
    }

    override fun onCleared() {
        // Cancelling stops ticks from writing timeStr once the view model is gone.
        timer.cancel()
    }

    private companion object {
        const val CODE_LABEL = "获取验证码"
    }
}

/**
 * Every constructor value is passed straight through to LoginVM, and modelClass is ignored.
 */
class LoginModelFactory(
    private val isBind: Boolean = false,
    private val openId: String = "",
    private val owner: LifecycleOwner? = null,
    private val goBind: (String) -> Unit = {},
    private val onShowBind: () -> Unit = {},
    private val loginSuccess: () -> Unit = {},
    private val fromUpdate: Boolean = false
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoginVM(isBind, openId, owner, goBind, onShowBind, loginSuccess, fromUpdate) as T
}
