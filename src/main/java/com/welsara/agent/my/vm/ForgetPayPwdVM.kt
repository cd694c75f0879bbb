/*
 * Loads the current user into user when the model is created. It also runs a restartable 60-second
 * countdown shown as label text in timeStr, and checks an SMS code through MyRepository while
 * toggling loading around the call.
 */
package com.welsara.agent.my.vm

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.welsara.agent.my.api.MyRepository
import com.ls.common.bean.AgentLoginResult
import com.ls.common.ktx.launch
import com.ls.common.user.getUser
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ForgetPayPwdVM : BaseViewModel() {
    var timeStr = MutableStateFlow("获取验证码")

    /**
     * Ticks once per second for 60 s, with each tick showing the whole seconds left, e.g. 59999 ms
     * gives 59. When the countdown finishes, the label goes back to its starting text.
     */
    private val cdTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            timeStr.value = "${millisUntilFinished / 1000}S后重试"
        }

        override fun onFinish() {
            timeStr.value = "获取验证码"
        }
    }

    val user = MutableStateFlow<AgentLoginResult?>(null)

    init {
        getData()
    }

    /**
     * Cancelling before starting makes repeated calls restart the count from the full 60 s.
     */
    fun starTimer() {
        viewModelScope.launch {
            cdTimer.cancel() //清除计时器
            cdTimer.start() //开启计时器
        }
    }

    private fun getData() {
        viewModelScope.launch {
            // user stays null when getUser returns null.
            getUser()?.let {
                user.value = it
            }
        }
    }

    fun check(code: String, back: () -> Unit) {
        loading.value = true
        // back is called only after checkSms completes in the first block, and the third block
        // clears loading.
        launch({
            MyRepository.checkSms(code)
            back()
        }, {
        }, {
            loading.value = false
        })
    }
}
