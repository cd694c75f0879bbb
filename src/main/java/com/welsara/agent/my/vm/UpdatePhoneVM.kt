/*
 * Backs a phone-number change screen. Two independent 60-second countdowns publish their button
 * labels through StateFlows. The stored user is loaded into user when the view model is built.
 * update submits the change through MyRepository, then saves the new number locally, shows a toast
 * and calls back.
 */
package com.welsara.agent.my.vm

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.welsara.agent.my.api.MyRepository
import com.ls.common.bean.AgentLoginResult
import com.ls.common.ktx.launch
import com.ls.common.user.getUser
import com.ls.common.user.saveUser
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UpdatePhoneVM : BaseViewModel() {
    var timeStr = MutableStateFlow("获取验证码")

    private val cdTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Seconds are truncated, so 59,999 ms left shows as 59.
            timeStr.value = "${millisUntilFinished / 1000}S后重试"
        }

        override fun onFinish() {
            timeStr.value = "获取验证码"
        }

    }

    fun starTimer() {
        viewModelScope.launch {
            // Cancelling first means a repeat tap restarts the full 60 seconds instead of running
            // two countdowns.
            cdTimer.cancel()
            cdTimer.start()
        }
    }


    var timeStr2 = MutableStateFlow("获取验证码")

    private val cdTimer2 = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            timeStr2.value = "${millisUntilFinished / 1000}S后重试"
        }

        override fun onFinish() {
            timeStr2.value = "获取验证码"
        }
    }

    fun starTimer2() {
        viewModelScope.launch {
            cdTimer2.cancel()
            cdTimer2.start()
        }
    }

    /**
     * Stays null until getData finds a stored user.
     */
    val user = MutableStateFlow<AgentLoginResult?>(null)

    // Runs after all properties are initialized, since getData writes to user
    init {
        getData()
    }

    private fun getData() {
        viewModelScope.launch {
            getUser()?.let { user.value = it }
        }
    }

    fun update(
        pwd: String,
        phone: String,
        code: String,
        isPhone: Boolean = false,
        back: () -> Unit
    ) {
        launch({
            // With no stored user, nothing is sent and back is never called.
            val it = getUser() ?: return@launch
            MyRepository.updatePhone(
                phone,
                code,
                it.agentNo,
                isPhone, pwd
            )
            // This runs only if updatePhone returns without throwing, so a failed request leaves
            // the stored number unchanged.
            it.phoneNo = phone
            saveUser(it)
            WLFToast.normal("修改成功")
            // back runs 200 ms after the toast appears.
            delay(200)
            back.invoke()
        }, {}, {}, loading = loading)
    }
}
