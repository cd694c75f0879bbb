/*
 * Settings screen state: loads the stored user, phone number and voice flag into state flows, and
 * manages WeChat binding. Binding starts in getUUid, which sets loading and opens the WeChat
 * login; the auth code then arrives on the "WECHAT_LOGIN" bus channel, where the observer binds it
 * and clears the channel. Bind and unbind both reload the bind record after a short delay.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.BindBean
import com.ls.common.bean.AgentLoginResult
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.getUser
import com.ls.common.user.getVoice
import com.ls.common.user.logoutUser
import com.ls.common.user.setVoiceState
import com.ls.common.utils.LiveDataBus
import com.ls.common.utils.WLFToast
import com.ls.common.utils.WeChatShareUtils
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingVM(lifecycleOwner: LifecycleOwner? = null) : BaseViewModel() {

    val user = MutableStateFlow<AgentLoginResult?>(null)
    val voiceEnable = MutableStateFlow(false)
    val phone = MutableStateFlow("")
    val wechatData = MutableStateFlow<BindBean?>(null)

    /**
     * Blank codes are skipped, so the empty string written back after a bind does not start
     * another bind.
     */
    private val wechatObserver = Observer<String> { code ->
        if (code.isNotBlank()) {
            loading.value = false
            bind(code)
            LiveDataBus.getInstance()
                .with("WECHAT_LOGIN", String::class.java)
                .value = ""
        }
    }

    init {
        getData()
        getWechat()
        // The observer is registered only when an owner is passed, though observeForever does not
        // use it; addCloseable removes it when the ViewModel is cleared.
        lifecycleOwner?.also {
            val bus = LiveDataBus.getInstance().with("WECHAT_LOGIN", String::class.java)
            bus.observeForever(wechatObserver)
            addCloseable { bus.removeObserver(wechatObserver) }
        }
    }

    fun bind(authCode: String) {
        launch<Any?>({
            MyRepository.bindWechat(authCode)
            WLFToast.normal("绑定成功")
            delay(200)
            getWechat()
        }, loading = loading)
    }


    fun getUUid() {
        loading.value = true
        WeChatShareUtils.loginWx()
    }


    fun getWechat() {
        launch<Any?>({
            // A missing record list leaves the current value untouched
            MyRepository.tripartiteBindRecord()?.also { list ->
                wechatData.value = list.lastOrNull { it.type == "WECHAT" }
            }
        }, loading = loading)
    }

    fun unBind() {
        launch<Any?>({
            MyRepository.unbind()
            WLFToast.normal("解除绑定成功")
            delay(200)
            getWechat()
        }, loading = loading)
    }


    fun getData() {
        viewModelScope.launch {
            // A null user leaves phone and user unchanged; a null phone number becomes an empty
            // string.
            getUser()?.also {
                phone.value = it.phoneNo ?: ""
                user.value = it
            }
            voiceEnable.value = getVoice()
        }
    }

    fun logout(back: () -> Unit) {
        loading.value = true
        // The success and error blocks both clear the local user and call back, so leaving the
        // screen does not depend on the server call succeeding.
        launch({
            AgentPubRepository.logout()
            removeUser()
            back()
        }, {
            removeUser()
            back()
        }, { loading.value = false })
    }


    fun removeUser() {
        viewModelScope.launch {
            logoutUser()
        }
    }

    fun setVoice(enable: Boolean) {
        viewModelScope.launch {
            voiceEnable.value = enable
            setVoiceState(enable)
        }
    }

}
