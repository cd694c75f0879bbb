/*
 * Sends the agent login, password-reset and WeChat-authorization requests as suspending calls.
 * Every function posts a JSON body with RxHttp and awaits it through wrapResponseParser, which
 * unwraps the reply into the requested type. The object holds no state of its own. Request or
 * parsing errors are thrown from await to the calling coroutine.
 */
package com.welsara.agent.login.repository

import android.text.TextUtils
import com.welsara.agent.login.bean.AgLoginVerificationCodeBean
import com.ls.common.bean.AgentLoginResult
import com.ls.common.utils.AESUtil
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

object LoginRepository {

    suspend fun agentQueryUserNameByPhone(phoneNo: String?, smsVerificationCode: String?): AgLoginVerificationCodeBean {
        val params = LinkedHashMap<String, String?>()
        // Only the phone number is encrypted with AESUtil; the SMS code is sent as given.
        params["phoneNo"] = AESUtil.encrypt(phoneNo)
        params["smsVerificationCode"] = smsVerificationCode
        return RxHttp.postJson("agent/queryUserNameByPhone")
            .addAll(params)
            .toAwait(BaseRxHttp.wrapResponseParser<AgLoginVerificationCodeBean>(AgLoginVerificationCodeBean::class.java))
            .await()
    }

    /**
     * 登录
     */
    suspend fun agentVerificationCodeLogin(userName: String?, token: String?, openId: String? = ""): AgentLoginResult {
        val params = LinkedHashMap<String, String?>()
        params["userName"] = userName
        params["token"] = token
        // isEmpty is true for both null and the default empty string. In either case openId and
        // authType are still sent, as empty strings.
        if (!TextUtils.isEmpty(openId)) {
            params["openId"] = openId
            params["authType"] = "WECHAT"
        } else {
            params["openId"] = ""
            params["authType"] = ""
        }
        // The token travels twice, as a body field and as a header.
        return RxHttp.postJson("agent/appLoginConfirm")
            .addAll(params)
            .addHeader("token", token)
            .toAwait(BaseRxHttp.wrapResponseParser<AgentLoginResult>(AgentLoginResult::class.java))
            .await()
    }

    // 忘记密码
    suspend fun setPwd(userName: String?, password: String?, securityCode: String?): Any {
        val params = LinkedHashMap<String, String?>()
        params["userName"] = userName
        params["password"] = password
        // confirmPassword is filled from the same argument, so the two always match.
        params["confirmPassword"] = password
        params["checkCode"] = securityCode
        return RxHttp.postJson("agent/operator/loseLoginPassword")
            .addAll(params)
            .toAwait(BaseRxHttp.wrapResponseParser<Any>(Any::class.java))
            .await()
    }

    /**
     * Sends only the WeChat authCode; no user name or token is sent.
     */
    suspend fun tripartiteAuthRecord(authCode: String?): AgentLoginResult {
        return RxHttp.postJson("agent/operator/tripartiteAuthAccount")
            .add("authType", "WECHAT")
            .add("authCode", authCode)
            .toAwait(BaseRxHttp.wrapResponseParser<AgentLoginResult>(AgentLoginResult::class.java))
            .await()
    }

}
