/*
 * Wraps the agent app's backend calls for the profile area: balances, invoices, withdrawals,
 * settlement cards, passwords, phone changes, third-party binding, feedback and device-unbind
 * audits. Each suspend function builds one RxHttp request, sends it and awaits the response,
 * parsed into a bean or left as Any?. Most requests are JSON POSTs whose body comes from a mutable
 * map, a Gson JsonObject or chained add calls, and a few are GETs with query parameters. Many
 * calls read the agent number from getUser(), so they expect a logged-in user. The object keeps no
 * state between calls, so calls can come in any order.
 */
package com.welsara.agent.my.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welsara.agent.my.bean.AgentWithdrawInfoResBean
import com.welsara.agent.my.bean.AuditItem
import com.welsara.agent.my.bean.AuditRecordBean
import com.welsara.agent.my.bean.BindBean
import com.welsara.agent.my.bean.FlowInfo
import com.welsara.agent.my.bean.InvoiceBalResBean
import com.welsara.agent.my.bean.InvoiceFeeChoiceResBean
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.bean.MyBalance
import com.welsara.agent.my.bean.MyFaceBackBean
import com.welsara.agent.my.bean.PageBean
import com.welsara.agent.my.bean.ReqSettleBean
import com.welsara.agent.my.bean.SignInfo
import com.welsara.agent.my.bean.WithdrawFee
import com.welsara.agent.my.bean.WithdrawResult
import com.welsara.agent.my.bean.WithdrawResultInfo
import com.welsara.agent.my.ui.screen.balance.CapitalBack
import com.ls.common.bean.AgentLoginResult
import com.ls.common.bean.BasePage
import com.ls.common.bean.SubAgentAuthInfo
import com.ls.common.user.getUser
import com.ls.common.utils.AESUtil
import com.ls.common.utils.MD5
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpJsonParam

/**
 * Stateless singleton. Every member is a suspend function and must be called from a coroutine.
 */
object MyRepository {
    suspend fun getUserInfo(): AgentLoginResult? {
        // An empty JsonObject adds no fields, so the server identifies the agent from the session
        // alone.
        return RxHttp.postJson("/agent/agentInfo/toDetail").addAll(JsonObject()).toAwait<AgentLoginResult?>().await()
    }

    suspend fun totalAccBal(): MyBalance? {
        val params = mutableMapOf<String, Any?>().apply {
            // Falls back to an empty string when no user is stored, so the loginAgentNo key is
            // always present and never null.
            put("loginAgentNo", getUser()?.agentNo ?: "")
        }
        // Sends the same body as queryBalance; only the endpoint differs, so the two return
        // different views of the balance in the same MyBalance shape.
        return RxHttp.postJson("account/v1/accountTotalBal").addAll(params).toAwait<MyBalance?>().await()
    }

    suspend fun queryBalance(): MyBalance? {
        val params = mutableMapOf<String, Any?>().apply {
            put("loginAgentNo", getUser()?.agentNo ?: "")
        }
        return RxHttp.postJson("account/v1/accountTypeBal").addAll(params).toAwait<MyBalance?>().await()
    }

    suspend fun policyAccBal(accountType: String?): Any? {
        // GET request with query parameters. Unlike totalAccBal, userNo has no empty-string
        // fallback here, so it can be null.
        return RxHttp.get("withdraw/v1/settleInfoFromApp")
            .add("userNo", getUser()?.agentNo)
            .add("accType", accountType)
            .toAwait<Any?>().await()
    }

    //查询发票余额
    suspend fun queryInvoiceBalance(): InvoiceBalResBean? {
        val params = mutableMapOf<String, Any?>().apply {
            // No fallback here either: userNo is null when getUser() returns null.
            put("userNo", getUser()?.agentNo)
        }
        return RxHttp.postJson("invoice/v1/invoiceAccountBalanceFromApp").addAll(params).toAwait<InvoiceBalResBean?>().await()
    }

    //发票列表
    suspend fun invoiceList(page: Int, limit: Int): List<InvoiceInfoResBean>? {
        // page and limit are passed through unchecked, so paging rules such as the starting page
        // number are decided by the caller and the server.
        val params = mutableMapOf<String, Any?>().apply {
            put("agentNo", getUser()?.agentNo)
            put("pageNo", page)
            put("pageSize", limit)

        }
        return RxHttp.postJson("invoice/v1/pageFromApp").addAll(params).toAwait<List<InvoiceInfoResBean>?>().await()
    }

    //手续费选项列表查询
    suspend fun feeChoice(): List<InvoiceFeeChoiceResBean>? {
        // Parameterless GET that lists the fee options a user can choose from.
        return RxHttp.get("agent/invoice/feeChoice").toAwait<List<InvoiceFeeChoiceResBean>?>().await()
    }

    //发票详情入参 id
    suspend fun invoiceDetail(invoiceId: String?): InvoiceInfoResBean? {
        // A single id field goes into the JSON body, even when invoiceId is null.
        return RxHttp.postJson("invoice/v1/detailFromDetail")
            .add("id", invoiceId)
            .toAwait<InvoiceInfoResBean?>().await()
    }

    //添加 新建发票接口
    suspend fun addInvoice(
        inputAmount: Double,
        invoiceCode: String?,
        invoiceNo: String?,
        tax: Double,
        taxRatio: Double,
        invoiceTime: String?,
        invoiceContent: String?,
        trackingNo: String?,
        remark: String?,
        image: String?,
        invoiceId: String = ""
    ): Any? {
        // Every nullable field except remark is put into the map even when null. Amounts and tax
        // are sent as doubles and are not rounded here.
        val params = mutableMapOf<String, Any?>().apply {

            put("inputAmount", inputAmount)
            put("invoiceCode", invoiceCode)
            put("invoiceNo", invoiceNo)
            put("tax", tax)
            put("taxRatio", taxRatio)
            put("invoiceTimeStr", invoiceTime)
            put("invoiceContent", invoiceContent)
            put("trackingNo", trackingNo)

            // A null remark leaves the key out of the body entirely instead of sending a null
            // value.
            remark?.let {
                put("remark", it)
            }
            put("image", image)
            // The default "" means create. Any non-blank id means edit. A whitespace-only id such
            // as "  " counts as blank, so it also creates and sends no id.
            if (!invoiceId.isBlank()) {
                put("id", invoiceId)//有id 编辑 无id 新建
            }
        }
        // Uses the same isBlank test as the id check above, so the id field goes with the edit
        // endpoint and its absence goes with the add endpoint.
        return RxHttp.postJson(if (invoiceId.isBlank()) "invoice/v1/addInvoiceFromApp" else "invoice/v1/editInvoiceFromApp").addAll(
            params
        ).toAwait<Any?>().await()
    }


    suspend fun getWithdrawAccountStatus(
        accType: String? = "", // 账户类型
        policyCode: String?
    ): Any? {
        // accType defaults to an empty string. Note the key here is accountType, while other
        // withdraw calls use accType.
        return RxHttp.postJson("withdraw/v1/withdrawNumberToday")
            .add("accountType", accType)
            .add("policyCode", policyCode)
            .toAwait<Any?>().await()
    }

    //查询绑定卡
    suspend fun querySettlementInfo(): List<SubAgentAuthInfo.SettleInfoBean>? {
        // The agent number may be null if no user is stored.
        val body = mutableMapOf<String, Any?>().apply {
            put("agentNo", getUser()?.agentNo)
        }
        return RxHttp.postJson("agent/settleAcount/findByAgentNo")
            .addAll(body)
            .toAwait<List<SubAgentAuthInfo.SettleInfoBean>?>().await()
    }

    suspend fun checkAudit(): Boolean? {
        // The agent number goes in the body and the response is a nullable Boolean.
        return RxHttp.postJson("agent/settleAcount/checkAudit")
            .add("agentNo", getUser()?.agentNo)
            .toAwait<Boolean?>().await()
    }

    //修改绑定卡信息
    suspend fun changeSettleInfo(
        settleBean: ReqSettleBean,
    ): String? {
        // The bean is turned into a JSON string with Gson, and that string becomes the body. Gson
        // drops null fields by default, so unset bean fields are not sent.
        return RxHttp.postJson("agent/settleAcount/settleChange")
            .addAll(Gson().toJson(settleBean))
            .toAwait<String?>().await()
    }

    //修改登录密码
    suspend fun changePwd(oldPassword: String?, newPassword: String?): Any? {
        // Both passwords are sent exactly as given; no hashing is applied in this method.
        val params = mutableMapOf<String, Any?>().apply {
            put("oldPassword", oldPassword)
            put("newPassword", newPassword)
        }
        return RxHttp.postJson("agent/operator/modifyLoginPassword").addAll(params).toAwait<Any?>().await()
    }

    // 查询交易密码
    suspend fun hasPayPwd(policyCode:String?): Boolean? {
        // Checks per policy code whether a payment password exists, so the result can differ
        // between policies.
        return RxHttp.postJson("account/v1/checkPayPasswordIsExist")
            .add("policyCode",policyCode)
            .toAwait<Boolean?>().await()
    }

    //获取短信凭证
    suspend fun requestSms(code: String?): Any? {
        // GET that passes the captcha the user entered as captchaCode to request an SMS.
        return RxHttp.get("agent/account/sendSmsInfo")
            .add("captchaCode", code)
            .toAwait<Any?>().await()
    }

    //验证短信凭证
    suspend fun checkSms(code: String?): Any? {
        // The SMS code travels as verifyCode, the same key that setPayPwd uses.
        return RxHttp.postJson("account/v1/checkSmsInfo")
            .add("verifyCode", code)
            .toAwait<Any?>().await()
    }

    //修改支付密码
    suspend fun setPayPwd(
        code: String?,
        payPwd: String?
    ): Any? {
        // payPwd is sent under the key payPw without MD5, unlike withdraw, which hashes its
        // password.
        return RxHttp.postJson("account/v1/setPayPassword")
            .add("verifyCode",code)
            .add("payPw",payPwd)
            .toAwait<Any?>().await()
    }

    // 修改预留手机号 校验登录密码
    suspend fun updatePhonePwdCheck(username: String?, password: String?): Any? {
        // Posts to the same endpoint as updatePhone, but sends only username and password; the
        // body's fields tell the server which step is meant.
        val params = mutableMapOf<String, Any?>().apply {
            put("username", username)
            put("password", password)
        }
        return RxHttp.postJson("agent/agentPhoneUpdate/updatePhone").addAll(params).toAwait<Any?>().await()
    }

    //修改预留手机号 手机号和验证码/兜底密码
    suspend fun updatePhone(
        phoneNo: String?,
        securityCode: String?,
        agentNo: String?,
        isPhone: Boolean = false,
        passwordOrCode: String?
    ): Any? {
        // isPhone picks the proof sent. True sends passwordOrCode raw under losePwdecurityCode.
        // False sends MD5.md5(passwordOrCode) under password. Only one of the two keys is ever
        // present.
        val params = mutableMapOf<String, Any?>().apply {
            if (isPhone) {

                put("losePwdecurityCode", passwordOrCode)
            } else {
                put("password", MD5.md5(passwordOrCode))
            }
            // The new phone number is AES-encrypted before it is sent, while securityCode and
            // agentNo are sent as given.
            put("phoneNo", AESUtil.encrypt(phoneNo))
            put("securityCode", securityCode)
            put("agentNo", agentNo)
        }
        return RxHttp.postJson("agent/agentPhoneUpdate/updatePhone").addAll(params).toAwait<Any?>().await()
    }

    //资金流水
    suspend fun accountFlow(page: Int, limit: Int, c: CapitalBack): FlowInfo? {

        // The filter fields come from CapitalBack, and the three enum-like fields contribute their
        // code values. brandType is fixed to "WLF" for every query.
        val jsonObject = JsonObject().apply {
            addProperty("startMonth", c.startMonth)
            addProperty("endMonth", c.endMonth)
            addProperty("accType", c.accType.code)
            addProperty("policyCode", c.policyCode.code)
            addProperty("operType", c.operType.code)
            addProperty("pageNo", page)
            addProperty("brandType", "WLF")
            addProperty("pageSize", limit)

        }
        // The JsonObject is merged into the body, so pageNo and pageSize sit beside the filter
        // fields.
        return RxHttp.postJson("account/v1/accountFundHisByAppFromDay").addAll(jsonObject)
            .toAwait<FlowInfo?>().await()

    }

    suspend fun withDrawInfo(
        accType: String?,
        policyCode: String?
    ): AgentWithdrawInfoResBean? {
        // userNo falls back to an empty string, like totalAccBal, while accType and policyCode may
        // be null.
        val params = mutableMapOf<String, Any?>().apply {
            put("accType", accType)
            put("userNo", getUser()?.agentNo ?: "")
            put("policyCode", policyCode)
        }
        return RxHttp.postJson("withdraw/v1/prepareAgentWithdrawInfo").addAll(params).toAwait<AgentWithdrawInfoResBean?>().await()
    }

    suspend fun calculateFee(
        amount: String?,
        accType: String?,
        policyCode: String?
    ): WithdrawFee? {
        // amount stays a string, so the caller's formatting (for example "100.50") reaches the
        // server unchanged.
        return RxHttp.postJson("withdraw/v1/preCalcFee")
            .add("amount", amount)
            .add("accountType", accType)
            .add("policyCode", policyCode).toAwait<WithdrawFee?>().await()
    }

    suspend fun withdraw(
        pwd: String?,
        amount: String?,
        accType: String?,
        policyCode: String?,
        bankAccountNo: String?,
        cardType: String?
    ): WithdrawResult? {
        // The payment password is MD5-hashed and the bank account number is AES-encrypted. The
        // amount, account type, policy code and card type go as plain values.
        return RxHttp.postJson("withdraw/v1/withDraw").add("payPwd", MD5.md5(pwd))
            .add(
                "amount",
                amount
            ).add("accType", accType).add("policyCode", policyCode)
            .add("bankAccountNo", AESUtil.encrypt(bankAccountNo))
            .add("cardType", cardType)
            .toAwait<WithdrawResult?>().await()
    }

    //提现结果
    suspend fun withDrawResult(transOrder: String?): WithdrawResultInfo? {

        // Looks up a finished withdrawal by the transOrder from an earlier withdraw response.
        return RxHttp.postJson("account/v1/withdrawDetailByApp")
            .add("transOrder", transOrder).toAwait<WithdrawResultInfo?>().await()
    }

    //三方绑定列表
    suspend fun tripartiteBindRecord(): List<BindBean>? {

        // An empty JSON body; the server works out whose bindings to list.
        return RxHttp.postJson("agent/operator/tripartiteBindRecord").addAll(JsonObject())
            .toAwait<List<BindBean>?>().await()
    }

    // 解绑
     suspend fun unbind(): Any? {
        // authType is fixed to WECHAT, so this method can only remove a WeChat binding.
        return RxHttp.postJson("agent/operator/unbindAuthRecord")
            .add("authType", "WECHAT")
            .toAwait<Any?>().await()
    }

    suspend fun bindWechat(authCode: String?): Any? {
        // Sends the authorization code from the WeChat login flow along with the fixed WECHAT
        // type.
        return RxHttp.postJson("agent/operator/oneKeyBind")
            .add("authType", "WECHAT").add("authCode", authCode).toAwait<Any?>().await()
    }

    // 查询展业身份
    suspend fun getExpanderStatus(): Boolean? {
        // An empty JSON body; the Boolean answer is passed to the caller unchanged.
        return RxHttp.postJson("agent/agentInfo/getExpanderStatus").addAll(JsonObject()).toAwait<Boolean?>().await()
    }

    // 客服电话
    suspend fun getService(): Any? {
        // The response stays untyped (Any?), so the caller must interpret the hotline data.
        return RxHttp.postJson("pub/aboutUs/hotline").addAll(JsonObject()).toAwait<Any?>().await()
    }

    //我的反馈
    suspend fun getMyFaceBack(pageNo: Int, type: String?): BasePage<MyFaceBackBean>? {
        // Page size is fixed at 10, so callers can only choose the page and the reply-status
        // filter.
        return RxHttp.postJson("sys/suggestion/v1/page")
            .add("pageNo", pageNo)
            .add("pageSize", 10)
            .add("replyStatus", type)
            .toAwait<BasePage<MyFaceBackBean>?>().await()
    }

    suspend fun findUnbindAuthBlackListState() : Boolean?{
        // Parameterless GET that returns a nullable Boolean.
        return RxHttp.get("markting/businessWhitelistCfg/v1/findUnbindAuthBlackListState").toAwait<Boolean?>().await()
    }

    /**
     * 解绑设备审核列表
     */
    suspend fun getDeviceAuditList(
        page: Int,
        pageSize: Int,
        keyword: String?,
        queryTypeListStr:String? = null
    ): PageBean<AuditItem>? {
        // Gson's addProperty stores a null argument as JsonNull, so agentNo and search may be sent
        // as explicit nulls.
        val jsonObject = JsonObject().apply {
            addProperty("agentNo", getUser()?.agentNo)
            addProperty("pageNo", page)
            addProperty("pageSize", pageSize)
            addProperty("search", keyword)
        }
        // A comma-separated string becomes a list, so "A,B" gives ["A","B"] and an empty string
        // gives [""]. When queryTypeListStr is null, split is skipped and null is passed.
        return RxHttp.postJson("terminal/v1/findUnbindAuditPage").addAll(jsonObject)
            .add("changeTypeList", queryTypeListStr?.split(","))
            .toAwait<PageBean<AuditItem>?>().await()
    }

    suspend fun getDeviceAuditInfo(id: String?): AuditItem? {
        // Sends the id of one audit record and parses the reply as a single AuditItem.
        return RxHttp.postJson("terminal/v1/unbindAudit/detail").add("id", id).toAwait<AuditItem?>().await()
    }

    suspend fun audit(auditId: String?, auditStatus: String?, reason: String?): Any? {
        // Any of the three properties may be stored as JsonNull when its argument is null.
        val jsonObject = JsonObject().apply {
            addProperty("id", auditId)
            addProperty("auditStatus", auditStatus)
            addProperty("reason", reason)
        }
        return RxHttp.postJson("terminal/v1/unbindAudit")
            .addAll(jsonObject)
            .toAwait<Any?>().await()
    }
    suspend fun auditManageCount():Int?{
        // No parameters are added, so the count depends only on the session.
        return RxHttp.postJson("agent/cust/auditCount").toAwait<Int?>().await()
    }
    suspend fun auditManageRecordList(page: Int, pageSize: Int, keyword: String?): PageBean<AuditRecordBean>? {
        // Builds the same paging body as getDeviceAuditList, without the change-type list.
        val jsonObject = JsonObject().apply {
            addProperty("agentNo", getUser()?.agentNo)
            addProperty("pageNo", page)
            addProperty("pageSize", pageSize)
            addProperty("search", keyword)
        }
        return RxHttp.postJson("agent/audit/log").addAll(jsonObject)
            .toAwait<PageBean<AuditRecordBean>?>().await()
    }

    //提现协议
    suspend fun saveWithdrawAgreement(signString: String): String? {
        val jsonObject = JsonObject().apply {
            addProperty("signString", signString)
        }
        // Sets connect, read and write timeouts to 60000 ms each. The chain is cast back to
        // RxHttpJsonParam before writeTimeout and toAwait.
        return (RxHttp.postJson("agent/agentInfo/saveWithdrawAgreement")
            .addAll(jsonObject)
            .connectTimeout(60000)
            .readTimeout(60000) as RxHttpJsonParam)
            .writeTimeout(60000)
            .toAwait<String?>().await()
    }

    //检查是否签约
    suspend fun checkIsSign(): SignInfo? {
        // No body fields; the SignInfo result says whether the agent has signed the contract.
        return RxHttp.postJson("agent/agentInfo/checkIsSignContract")
            .toAwait<SignInfo?>().await()
    }

}
