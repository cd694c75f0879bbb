/*
 * Drives a password-reset screen: a 60-second countdown publishes its label through timeStr,
 * setPwd sends the hashed password with the code, and logout calls the server, then clears the
 * local user even if that call fails.
 */
package com.welsara.agent.login.vm

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.welsara.agent.login.repository.LoginRepository
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.logoutUser
import com.ls.common.utils.MD5
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ForgetVM : BaseViewModel() {

    var timeStr =
        MutableStateFlow("获取验证码")


    /**
     * Ticks every second for 60 s; with 42,500 ms left, integer division shows 42.
     */
    private val cdTimer: CountDownTimer = object : CountDownTimer(
        60000, 1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            timeStr.value = "${millisUntilFinished / 1000}S后重试"
        }

        override fun onFinish() {
            timeStr.value = "获取验证码"
        }
    }

    fun starTimer() {
        viewModelScope.launch {
            // Cancelling first makes a repeated request restart the countdown from 60 s.
            cdTimer.cancel()
            cdTimer.start()
        }
    }


    fun setPwd(user: String, pwd: String, code: String, back: () -> Unit) {
        launch({
            // back() is reached only if setPwd returns without throwing.
            LoginRepository.setPwd(user, MD5.md5(pwd), code)
            back()
        }, {
        }, {
        }, loading = loading)
    }


    fun logout(back: (goLogin: Boolean) -> Unit) {
        loading.value = true
        launch({
            AgentPubRepository.logout()
            removeUser()
            back(false)
        }, {
            removeUser()
            back(false)
        }, {
            loading.value = false
        })
    }

    fun removeUser() {
        viewModelScope.launch {
            logoutUser()
        }
    }

}
