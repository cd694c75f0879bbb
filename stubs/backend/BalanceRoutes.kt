// Stand-in backend (see Backend.kt): balances, settlement cards, withdrawal (info, fee, pay password,
// result), fund flows by day, and the gig-work agreement's sign info and signing.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

/** The calling agent's settlement cards, their protected fields encoded as the app reads them. */
internal fun Backend.settleCards(agentNo: String) = objects("settleCards").filter { it.s("agentNo") == agentNo }.map { card ->
    card.deepCopy().apply { for (key in listOf("bankAccountNo", "idNo", "prePhone")) addProperty(key, encrypt(s(key))) }
}

/** The flow's time: the seed's daysAgo before now, or the time it was made. */
private fun flowTime(flow: JsonObject) =
    flow.s("createTime").ifEmpty { time(flow.get("daysAgo").asLong) }

internal fun Backend.balanceRoutes() {
    fun account(agentNo: String, accType: String, policyCode: String) = objects("accounts")
        .firstOrNull { it.s("agentNo") == agentNo && it.s("accType") == accType && it.s("policyCode") == policyCode }
    route("account/v1/accountTypeBal") {
        val mine = objects("accounts").filter { it.s("agentNo") == agentNo }
        JsonObject().apply {
            addProperty("balanceTotal", sum(mine, "balance"))
            add("balanceDetailList", JsonArray().apply {
                mine.groupBy { it.s("accType") }.forEach { (type, items) ->
                    add(JsonObject().apply { addProperty("accType", type); addProperty("balance", sum(items, "balance")) })
                }
            })
        }
    }
    route("agent/settleAcount/findByAgentNo") { settleCards(agentNo) }
    route("agent/settleAcount/checkAudit") { settleCards(agentNo).none { it.s("examineStatus") == "WAIT_FIRST_AUDIT" } }
    // A change is kept on the card and waits for audit: the card shows it with a tip and can't be changed again.
    route("agent/settleAcount/settleChange") {
        val card = objects("settleCards").first { it.s("agentNo") == agentNo && it.s("id") == str("id") }
        val bank = objects("banks").firstOrNull { it.s("bankCode") == str("bankCode") }
        val branch = objects("branches").firstOrNull { it.s("branchCode") == str("alliedBankCode") }
        for (key in listOf("bankAccountNo", "bankCode", "areaCode", "alliedBankCode", "prePhone")) card.addProperty(key, str(key))
        card.addProperty("bankName", bank?.s("bankName") ?: card.s("bankName"))
        card.addProperty("alliedBankName", branch?.s("branchName") ?: card.s("alliedBankName"))
        card.add("fileMap", body.get("fileMap"))
        card.addProperty("examineStatus", "WAIT_FIRST_AUDIT"); card.addProperty("tip", "结算账户变更审核中"); card.addProperty("check", "false")
        "WAIT_FIRST_AUDIT"
    }
    route("withdraw/v1/prepareAgentWithdrawInfo") {
        JsonObject().apply {
            addProperty("balance", account(agentNo, str("accType"), str("policyCode"))?.s("balance") ?: "0.00")
            addProperty("invoiceBal", "0.00"); addProperty("prePayment", "0")
            addProperty("withdrawMin", "10"); addProperty("withdrawMax", "50000"); addProperty("withdrawTips", "提现T+1到账")
        }
    }
    route("account/v1/checkPayPasswordIsExist") { agent!!.s("payPwdMd5").isNotEmpty() }
    route("withdraw/v1/preCalcFee") {
        val amount = BigDecimal(str("amount"))
        val fee = (amount * BigDecimal("0.006")).max(BigDecimal(2)).setScale(2, RoundingMode.HALF_UP)
        JsonObject().apply {
            addProperty("amount", amount.setScale(2).toPlainString()); addProperty("fee", fee.toPlainString())
            addProperty("remitAmount", (amount - fee).setScale(2).toPlainString()); addProperty("feeType", "1")
        }
    }
    route("withdraw/v1/withDraw") {
        if (agent!!.s("payPwdMd5") != str("payPwd")) return@route JsonObject().apply { addProperty("retMsg", "支付密码错误"); addProperty("check", false) }
        val account = account(agentNo, str("accType"), str("policyCode")) ?: throw Backend.Fail(99, "账户不存在")
        val amount = BigDecimal(str("amount"))
        if (amount > BigDecimal(account.s("balance"))) throw Backend.Fail(99, "当前账户余额不足")
        account.addProperty("balance", (BigDecimal(account.s("balance")) - amount).setScale(2).toPlainString())
        val policy = objects("policies").first { it.s("policyCode") == str("policyCode") }
        val order = "W" + System.nanoTime()
        val now = time()
        list("withdrawals").add(JsonObject().apply {
            addProperty("agentNo", agentNo); addProperty("transOrder", order); addProperty("amount", amount.setScale(2).toPlainString())
            addProperty("accountType", str("accType")); addProperty("policyName", policy.s("policyName"))
            addProperty("bankCardNo", str("bankAccountNo")); addProperty("status", "DOING"); addProperty("statusDesc", "处理中")
            addProperty("withdrawTime", now)
        })
        list("flows").add(JsonObject().apply {
            addProperty("agentNo", agentNo); addProperty("accTypeDesc", str("accType")); addProperty("policyCode", str("policyCode"))
            addProperty("policyName", policy.s("policyName")); addProperty("fundSymbol", "-"); addProperty("transAmt", amount.setScale(2).toPlainString())
            addProperty("status", "DOING"); addProperty("statusDesc", "处理中"); addProperty("bizTypeDesc", "提现"); addProperty("transOrder", order)
            addProperty("createTime", now)
        })
        JsonObject().apply { addProperty("transOrder", order); addProperty("check", true) }
    }
    route("account/v1/withdrawDetailByApp") {
        objects("withdrawals").firstOrNull { it.s("agentNo") == agentNo && it.s("transOrder") == str("transOrder") } ?: throw Backend.Fail(99, "订单不存在")
    }
    route("account/v1/accountFundHisByAppFromDay") {
        val from = LocalDate.parse(str("startMonth")); val to = LocalDate.parse(str("endMonth"))
        val symbol = mapOf("CREDIT" to "+", "DEBIT" to "-")[str("operType")]
        val flows = objects("flows").filter {
            it.s("agentNo") == agentNo && LocalDate.parse(flowTime(it).take(10)) in from..to &&
                (str("accType").isEmpty() || it.s("accTypeDesc") == str("accType")) &&
                (str("policyCode").isEmpty() || it.s("policyCode") == str("policyCode")) && (symbol == null || it.s("fundSymbol") == symbol)
        }.sortedByDescending { flowTime(it) }.map { it.deepCopy().apply { addProperty("createTime", flowTime(it)) } }
        JsonObject().apply {
            add("dataList", page(flows, int("pageNo", 1), int("pageSize", 10)).get("list"))
            add("monthList", JsonArray())
        }
    }
    route("agent/agentInfo/checkIsSignContract") {
        JsonObject().apply { addProperty("isSign", agent!!.s("signString").isNotEmpty()); addProperty("signUrl", "${url}h5/agreement-$agentNo") }
    }
    route("agent/agentInfo/saveWithdrawAgreement") {
        val png = runCatching { java.util.Base64.getDecoder().decode(str("signString")) }.getOrNull()
        if (png == null || png.size < 8 || png[1] != 'P'.code.toByte()) throw Backend.Fail(99, "签名图片无效")
        agent!!.addProperty("signString", str("signString"))
        "签约成功"
    }
}
