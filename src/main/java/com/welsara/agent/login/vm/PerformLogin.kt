/*
 * Logs a user in through the agent repository, then either stores the user or hands off to account
 * selection or checkLogin.
 */
package com.welsara.agent.login.vm

import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.setUser
import com.ls.common.utils.MD5

suspend fun LoginVM.performLogin(user: String, isPhone: Boolean, pwd: String, back: () -> Unit) {
    val res = AgentPubRepository.login(
        username = user,
        password = if (isPhone) pwd else MD5.md5(pwd),
        loginType = if (isPhone) "mobile" else "account",
        openId = if (isBind) openId else "",
        authType = if (isBind) "WECHAT" else ""
    )
    // A null result ends the flow without calling back.
    res?.let { r ->
        if (!isPhone) {
            r.pwd = MD5.md5(pwd)
            setUser(r, isFromUpdate)
            back.invoke()
        } else {
            // The bind flow sets type 2, and a plain phone login sets type 0.
            type.value = if (isBind) 2 else 0
            val list = r.actList
            if (!list.isNullOrEmpty()) {
                token = r.token
                // Several accounts are posted to userList for a choice, while exactly one goes
                // straight to checkLogin.
                if (list.size > 1) {
                    userList.value = list
                } else {
                    if (!isBind) {
                        // openId is left at its default value
                        checkLogin(list[0].account) { back() }
                    } else {
                        checkLogin(list[0].account, openId, back)
                    }
                }
            } else {
                // A phone login that returns no accounts stores the result as the user directly.
                setUser(r, isFromUpdate)
                back.invoke()
            }
        }
    }
}
