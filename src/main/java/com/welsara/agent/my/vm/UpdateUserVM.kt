/*
 * Backs an account-switching screen: on creation it loads the signed-in user and the other saved
 * accounts, newest first, into state flows. login signs in again with a saved account's password,
 * or treats the saved login as expired by deleting it and logging out. logout records the account
 * to return to, calls the server, then clears local login state even if that call fails.
 * deleteUser edits the saved account map, keyed by username, and can reload the list.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import com.ls.common.bean.AgentLoginResult
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.getUser
import com.ls.common.user.getUserList
import com.ls.common.user.logoutUser
import com.ls.common.user.saveUserList
import com.ls.common.user.setLastUser
import com.ls.common.user.setUser
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rxhttp.wrapper.exception.ParseException

class UpdateUserVM : BaseViewModel() {
    /**
     * Saved accounts other than the signed-in one, largest time first; it stays empty when no user
     * is signed in.
     */
    val userList = MutableStateFlow(listOf<AgentLoginResult>())

    val user = MutableStateFlow<AgentLoginResult?>(null)

    val key = MutableStateFlow("")

    val thisUser = MutableStateFlow<AgentLoginResult?>(null)

    fun setThisUser(u: AgentLoginResult?){
        thisUser.value = u
    }

    fun setKey(k: String){
        key.value = k
    }

    init {
        getData()
    }

    // 获取当前登录用户信息
    private fun getData() {
        viewModelScope.launch {
            // With no signed-in user nothing loads, and both flows keep their initial values.
            val us = getUser() ?: return@launch
            user.value = us

            val uss = getUserList()
            val newList = mutableListOf<AgentLoginResult>()
            // Saved accounts are keyed by username, so the signed-in account is skipped by
            // comparing that key.
            uss.entries.forEach { (key, value) ->
                if (key != us.username) {
                    newList.add(value)
                }
            }
            // 排序
            newList.sortByDescending {
                it.time
            }

            userList.value = newList
        }
    }

    /**
     * 注销登录
     */
    fun logout(last: AgentLoginResult?, back: () -> Unit) {
        launch({
            // 设置上一个账号
            setLastUser(last)
            delay(100)
            // 注销当前账号
            AgentPubRepository.logout()
            // 删除当前账号
            removeUser()
            back()
        }, {
            // If the server logout fails, local login state is still cleared and the caller still
            // navigates back.
            removeUser()
            back()
        }, {}, loading = loading)
    }

    private fun removeUser() {
        viewModelScope.launch {
            logoutUser()
        }
    }

    // 登录
    fun login(user: AgentLoginResult, success: () -> Unit, back: () -> Unit) {
        launch({
            val calendar = Calendar.getInstance()
            // The cutoff is now minus 30 days: an account saved 31 days ago has a smaller time and
            // expires, while one saved 29 days ago goes on to sign in.
            calendar.add(Calendar.DATE, -30)
            if (user.time < calendar.timeInMillis) {
                WLFToast.normal("登录信息已过期请重新登录")
                // 删除当前用户
                deleteUser(user)
                // 注销
                logout(user) { back() }
                return@launch
            }

            val account = user.username
            // 登录
            AgentPubRepository.login(account, user.pwd, "account")?.let { data ->
                data.pwd = user.pwd
                // The saved password is copied onto the result before it becomes the current user;
                // a null result calls neither callback.
                setUser(data)
                success()
            }
        }, {
            // Only the server's refusal of the saved login means it has expired; a network or
            // server failure is shown as it is and leaves the accounts as they are.
            if (it !is ParseException) return@launch
            WLFToast.normal("登录信息已过期请重新登录")
            // 删除当前用户
            deleteUser(user)
            // 注销
            logout(user) { back() }
        }, {}, false, loading)
    }

    // 删除用户
    fun deleteUser(user: AgentLoginResult, isRemove: Boolean = false) {
        viewModelScope.launch {
            val uss = getUserList()
            // An absent username leaves the map unchanged before it is saved again.
            uss.remove(user.username)
            saveUserList(uss)
            if (isRemove) {
                // The list and signed-in user are reloaded from storage only when the caller asks
                // for it.
                getData()
            }
        }
    }
}
