/*
 * Exchanges a third-party auth code for linked accounts, then branches on how many come back; a
 * null result does nothing.
 */
package com.welsara.agent.login.vm

import com.welsara.agent.login.repository.LoginRepository

suspend fun LoginVM.thirdLogin(
    authCode: String,
    nullBack: (String) -> Unit,
    error: () -> Unit,
    loginSuccess: () -> Unit
) {
    val res = LoginRepository.tripartiteAuthRecord(authCode)
    res?.let { r ->
        val list = r.actList
        if (list.isNullOrEmpty()) {
            // With no linked account, only the returned openId is passed to nullBack.
            nullBack(r.openId)
        } else {
            token = r.token
            // One account logs in at once, while several set type 1 and post the list for
            // selection.
            if (list.size == 1) {
                openId = r.openId
                authLogin(list[0].account, error) { loginSuccess() }
            } else {
                openId = r.openId
                type.value = 1
                userList.value = list
            }
        }
    }
}
