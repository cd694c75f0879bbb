// Stand-in backend (see Backend.kt): the my tab's paths — the agent's details, balances and counts,
// feedback, login password, phone and pay password changes with their SMS codes, WeChat binding.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The calling agent's SMS code must be [code]; it stays valid until [keep] is false. */
private fun Backend.checkSms(key: String, code: String, keep: Boolean = false) {
    if (code.isEmpty() || smsCodes[key] != code) throw Backend.Fail(99, "短信验证码错误")
    if (!keep) smsCodes.remove(key)
}

internal fun Backend.myRoutes() {
    route("agent/agentInfo/toDetail") {
        agent!!.deepCopy().apply {
            remove("password"); remove("pwdMd5"); remove("payPwdMd5")
            addProperty("phoneNo", encrypt(s("phoneNo")))
            addProperty("legalPersonEnc", encrypt(s("legalPerson")))
        }
    }
    route("agent/agentInfo/getExpanderStatus") { agent!!.get("expanderStatus").asBoolean }
    route("account/v1/accountTotalBal") {
        JsonObject().apply { addProperty("balanceTotal", sum(objects("accounts").filter { it.s("agentNo") == agentNo }, "balance")) }
    }
    route("agent/cust/auditCount") { objects("unbindAudits").count { it.s("agentNo") == agentNo && it.s("auditStatus") == "CHECKING" } }
    route("sys/suggestion/v1/page") {
        val mine = objects("suggestions").filter { it.s("agentNo") == agentNo && it.s("replyStatus") == str("replyStatus") }
        page(mine, int("pageNo", 1), int("pageSize", 10))
    }
    route("agent/operator/modifyLoginPassword") {
        if (passwordMd5(agent!!) != str("oldPassword")) throw Backend.Fail(99, "原密码错误")
        agent.addProperty("pwdMd5", str("newPassword"))
        null
    }
    route("agent/agentPhoneUpdate/updatePhone") {
        val me = agent!!
        if (body.has("password")) {
            if (passwordMd5(me) != str("password")) throw Backend.Fail(99, "登录密码错误")
        } else checkSms(me.s("username"), str("losePwdecurityCode"))
        val phone = decrypt(str("phoneNo"))
        checkSms(phone, str("securityCode"))
        me.addProperty("phoneNo", phone)
        null
    }
    route("account/v1/checkSmsInfo") { checkSms(agent!!.s("phoneNo"), str("verifyCode"), keep = true); null }
    route("account/v1/setPayPassword") {
        checkSms(agent!!.s("phoneNo"), str("verifyCode"))
        agent.addProperty("payPwdMd5", str("payPw"))
        null
    }
    route("agent/operator/tripartiteBindRecord") {
        JsonArray().apply {
            if (agent!!.s("openId").isNotEmpty()) add(JsonObject().apply {
                addProperty("id", 1); addProperty("optimistic", 0); addProperty("type", "WECHAT")
                addProperty("unionId", agent.s("openId")); addProperty("username", agent.s("username"))
            })
        }
    }
    route("agent/operator/oneKeyBind") { agent!!.addProperty("openId", "wx-" + str("authCode")); null }
    route("agent/operator/unbindAuthRecord") { agent!!.addProperty("openId", ""); null }
}
