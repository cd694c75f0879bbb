// Stand-in backend (see Backend.kt): the login module's paths — confirming the account chosen after a
// phone login (binding WeChat to it when asked), WeChat's authorised login, and resetting a forgotten password by SMS code.
package backend

import com.google.gson.JsonObject

internal fun Backend.loginRoutes() {
    route("agent/appLoginConfirm", public = true) {
        val phoneLogin = sessions[str("token")] ?: throw Backend.Fail(98, "登录已失效，请重新登录", "1001")
        val agent = agentBy("username", str("userName"))
        if (agent == null || agent.get("phoneNo").asString != phoneLogin.get("phoneNo").asString) {
            throw Backend.Fail(99, "账号不存在")
        }
        if (str("authType") == "WECHAT") agent.addProperty("openId", str("openId"))
        loginResult(agent)
    }
    route("agent/operator/tripartiteAuthAccount", public = true) {
        // A WeChat authorisation code stands for the WeChat user "wx-<code>": the accounts bound to it.
        val openId = "wx-" + str("authCode")
        val bound = list("agents").map { it.asJsonObject }.filter { it.get("openId").asString == openId }
        val token = "tk-wx-" + java.util.UUID.randomUUID()
        bound.firstOrNull()?.let { sessions[token] = it }
        JsonObject().apply {
            addProperty("openId", openId)
            addProperty("token", token)
            add("actList", accounts(bound))
        }
    }
    route("agent/operator/loseLoginPassword", public = true) {
        val agent = agentBy("username", str("userName")) ?: throw Backend.Fail(99, "账号不存在")
        if (smsCodes[str("userName")] != str("checkCode")) throw Backend.Fail(99, "短信验证码错误")
        smsCodes.remove(str("userName"))
        agent.addProperty("pwdMd5", str("password"))
        null
    }
}
