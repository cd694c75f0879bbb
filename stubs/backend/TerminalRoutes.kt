// Stand-in backend (see Backend.kt): the terminal paths — lists and counts, detail, binding to a merchant,
// rate / flow-card / VIP / activity changes within the policy's ranges, allocation and call-back between an
// agent and its sub-agents, unbind audits, and the operation records every change leaves.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private fun Backend.terminal(sn: String) =
    objects("terminals").firstOrNull { it.s("posTusn") == sn } ?: throw Backend.Fail(99, "终端不存在: $sn")

private fun Backend.policy(code: String) =
    objects("policies").firstOrNull { it.s("policyCode") == code } ?: throw Backend.Fail(99, "政策不存在: $code")

/** A terminal as the lists and the detail give it: its rate as the rate bean and its VIPs' names too. */
private fun view(t: JsonObject) = t.deepCopy().apply {
    add("posAgentRateBean", JsonObject().apply {
        addProperty("ft0Rate", t.s("rate").toDouble()); addProperty("ft1Rate", t.s("rate").toDouble())
        addProperty("ft0Cash", t.s("withdrawalFee").toDouble())
    })
    addProperty("vipComboNames", t.getAsJsonArray("posAgentVipBeans").joinToString(",") { it.asJsonObject.s("vipComboName") })
    addProperty("useTypeName", t.s("useName"))
}

/** Whether [t] passes the filters the call sends; a blank filter passes everything. */
private fun Backend.Call.matches(t: JsonObject): Boolean {
    fun eq(field: String) = str(field).isEmpty() || t.s(field) == str(field)
    val sn = t.s("posTusn")
    return (str("posTusn").isEmpty() || sn.contains(str("posTusn"))) && eq("useType") && eq("policyCode") && eq("marktingCode") &&
        eq("activateFlag") && eq("networkMode") && eq("bindWay") && (str("startSn").isEmpty() || sn >= str("startSn")) &&
        (str("endSn").isEmpty() || sn <= str("endSn")) &&
        (str("vipCode").isEmpty() || t.getAsJsonArray("posAgentVipBeans").any { it.asJsonObject.s("vipCode") == str("vipCode") })
}

private fun Backend.owned(agentNo: String, status: String) =
    objects("terminals").filter { it.s("agentNo") == agentNo && it.s("status") == status }

private fun Backend.subAgents(agentNo: String) = objects("agents").filter { it.s("parentAgent") == agentNo }

/** The terminals [key] of the call names (the request beans' sns / posTusnList). */
private fun Backend.Call.sns(key: String = "sns") = body.getAsJsonArray(key)?.map { it.asString }.orEmpty()

/** Keeps an operation record of [type] on [sns] with the fields before and after, as the log reads them. */
private fun Backend.record(agentNo: String, type: String, sns: List<String>, before: List<Pair<String, String>>, after: List<Pair<String, String>>,
                           more: JsonObject.() -> Unit = {}) {
    fun compare(fields: List<Pair<String, String>>) = JsonArray().apply {
        fields.forEach { (name, value) -> add(JsonObject().apply { addProperty("fn", name); addProperty("val", value) }) }
    }.toString()
    list("records").add(JsonObject().apply {
        addProperty("id", list("records").size() + 1); addProperty("billNo", "B%04d".format(list("records").size() + 1))
        addProperty("agentNo", agentNo); addProperty("type", type); addProperty("num", sns.size)
        addProperty("createTime", time())
        addProperty("compareBefore", compare(before)); addProperty("compareAfter", compare(after))
        add("terminals", JsonArray().apply { sns.forEach { add(view(terminal(it))) } })
        more()
    })
}

private val groups = mapOf(1 to listOf("VIP", "CARD", "RATE", "MARK"), 2 to listOf("ASSIGN", "BACK"), 3 to listOf("BIND", "UNBIND"))

/** Whether an audit request's terminal, merchant name or number holds the searched text. */
private fun Backend.Call.searched(audit: JsonObject) = (audit.s("posTusn") + audit.s("customerName") + audit.s("customerNo")).contains(str("search"))

/** An audit request (a terminal's unbind, with its terminal's fields, or a merchant's repeated registration), as the audit screens read it. */
private fun Backend.audit(audit: JsonObject) = (if (audit.s("posTusn").isEmpty()) JsonObject() else view(terminal(audit.s("posTusn")))).apply {
    audit.entrySet().forEach { (key, value) -> add(key, value) }
    addProperty("ft0Rate", s("rate")); addProperty("ft1Cash", s("withdrawalFee"))
}

internal fun Backend.terminalRoutes() {
    route("terminal/v1/queryPosCount") {
        val own = owned(agentNo, "UNBIND").size.toString()
        val back = subAgents(agentNo).sumOf { owned(it.s("agentNo"), "UNBIND").size }.toString()
        val unbind = objects("unbindAudits").count { it.s("agentNo") == agentNo && it.s("auditStatus") == "CHECKING" && it.s("changeType") == "UNBIND" }.toString()
        JsonObject().apply {
            addProperty("assignCount", own); addProperty("backCount", back); addProperty("unbindApplyCount", unbind)
            for (key in listOf("rateCount", "flowCarCount", "vipCount", "markCount")) addProperty(key, own)
        }
    }
    route("terminal/v1/findPosBindCount") {
        JsonObject().apply { addProperty("bindCount", owned(agentNo, "BIND").size); addProperty("unbindCount", owned(agentNo, "UNBIND").size) }
    }
    route("terminal/v1/queryPosPage") {
        page(owned(agentNo, str("status")).filter { matches(it) }.map(::view), int("pageNo", 1), int("pageSize", 10))
    }
    for (path in listOf("findAgentAllocatePage", "findAgentBackPage", "findAgentRatePage", "findAgentFlowCardPage", "findAgentVipPage", "findAgentMarkPage")) {
        route("terminal/v1/$path") {
            val owner = if (path == "findAgentBackPage") str("agentNo") else agentNo
            page(owned(owner, "UNBIND").filter { matches(it) }.map(::view), int("pageNo", 1), int("pageSize", 10))
        }
    }
    route("terminal/v1/queryAgentConfigs") {
        fun options(name: String, key: String, value: String) = JsonArray().apply {
            objects(name).forEach { add(JsonObject().apply { addProperty("key", it.s(key)); addProperty("value", it.s(value)) }) }
        }
        JsonObject().apply {
            add("vip", options("vips", "vipCode", "vipComboName")); add("mark", options("plans", "marktingCode", "marktingName"))
            add("policy", options("policies", "policyCode", "policyName"))
        }
    }
    route("terminal/v1/queryDetail") {
        view(terminal(str("posSn"))).apply {
            addProperty("status", if (s("status") == "BIND") "已绑定" else "未绑定")
            add("posVipDTOList", getAsJsonArray("posAgentVipBeans"))
        }
    }
    route("markting/policyWhite/v1/findNextCfgAuthSwitchByCond") { policy(str("policyCode")).get("nextCfgAuth").asBoolean }
    route("terminal/v1/findCanBindCustomerPage") {
        val merchants = objects("merchants").filter { it.s("agentNo") == agentNo && (it.s("customerName") + it.s("customerNo")).contains(str("search")) }
        page(merchants, int("pageNo", 1), 10)
    }
    route("terminal/v1/bind") {
        val t = terminal(str("posTusn"))
        val merchant = objects("merchants").firstOrNull { it.s("customerNo") == str("customerNo") } ?: throw Backend.Fail(99, "商户不存在")
        if (t.s("status") == "BIND") throw Backend.Fail(99, "终端已绑定")
        t.addProperty("status", "BIND"); t.addProperty("customerNo", merchant.s("customerNo")); t.addProperty("customerName", merchant.s("customerName"))
        t.addProperty("bindTime", time())
        record(agentNo, "BIND", listOf(t.s("posTusn")), emptyList(), listOf("posTusn" to t.s("posTusn"), "customerNo" to merchant.s("customerNo"),
            "customerName" to merchant.s("customerName"))) { addProperty("customerName", merchant.s("customerName")) }
        "绑定成功"
    }
    route("cust/custQueryInfo/v1/custCheckDoubleRecord") {
        objects("merchants").firstOrNull { it.s("customerNo") == str("customerNo") } ?: throw Backend.Fail(99, "商户不存在")
    }
    route("terminal/v1/findSubByParentNoPageAlls") {
        val subs = subAgents(agentNo).filter { (it.s("agentName") + it.s("agentNo") + it.s("phoneNo")).contains(str("agentNoOrName")) }
        page(subs.map { a -> JsonObject().apply { for (key in listOf("agentName", "agentNo", "phoneNo", "status", "expandWay")) addProperty(key, a.s(key)) } },
            int("pageNo", 1), 10)
    }
    route("terminal/v1/getRateFee") { policy(str("policyCode")) }
    route("terminal/v1/getFlowCardInterval") { policy(str("policyCode")).deepCopy().apply { addProperty("networkMode", str("networkMode")) } }
    route("agent/agentConfig/queryAgentVipNameList") { list("vips") }
    route("markting/vip/v1/findByVipCode") {
        JsonObject().apply { addProperty("couponStatus", objects("vips").first { it.s("vipCode") == str("vipCode") }.get("couponStatus").asBoolean) }
    }
    route("agent/agentConfig/queryAgentMarktingNameList") { list("plans") }
    route("terminal/v1/editRate") {
        val terminals = sns().map { terminal(it) }
        val range = policy(str("policyCode"))
        val rate = str("rate").toDouble()
        val fee = str("fee").toDouble()
        if (rate !in range.get("lowerRate").asDouble..range.get("upperRate").asDouble ||
            fee !in range.get("lowerEstreat").asDouble..range.get("upperEstreat").asDouble) throw Backend.Fail(99, "费率超出可配置区间")
        val before = terminals.first().let { listOf("fT0Rate" to it.s("rate"), "fT0Cash" to it.s("withdrawalFee")) }
        terminals.forEach { it.addProperty("rate", str("rate")); it.addProperty("withdrawalFee", str("fee")) }
        record(agentNo, "RATE", sns(), before, listOf("fT0Rate" to str("rate"), "fT0Cash" to str("fee")))
        null
    }
    route("terminal/v1/editCard") {
        val terminals = sns().map { terminal(it) }
        val next = str("nextFee").ifEmpty { str("fee") }
        val before = terminals.first().let { listOf("flowCardCost" to it.s("flowCardCost"), "flowCardNextCost" to it.s("flowCardNextCost")) }
        terminals.forEach { it.addProperty("flowCardCost", str("fee")); it.addProperty("flowCardNextCost", next) }
        record(agentNo, "CARD", sns(), before, listOf("flowCardCost" to str("fee"), "flowCardNextCost" to next))
        null
    }
    route("terminal/v1/editVip") {
        val chosen = body.getAsJsonArray("vipCheckList").map { it.asJsonObject }.filter { it.get("checked").asBoolean }
        if (chosen.isEmpty()) throw Backend.Fail(99, "请选择VIP套餐")
        val vips = JsonArray().apply {
            chosen.forEach { v -> add(JsonObject().apply { addProperty("id", v.s("id")); addProperty("vipCode", v.s("vipCode"))
                addProperty("vipComboName", v.s("vipComboName")); addProperty("bindWay", str("bindWayRadio")) }) }
        }
        sns().map { terminal(it) }.forEach {
            it.add("posAgentVipBeans", vips.deepCopy()); it.addProperty("issueCoupon", str("vipCouponStatus")); it.addProperty("bindWay", str("bindWayRadio"))
        }
        record(agentNo, "VIP", sns(), emptyList(), listOf("bindWay" to str("bindWayRadio"), "isCoupon" to str("vipCouponStatus")) +
            chosen.map { "vipComboName" to it.s("vipComboName") })
        null
    }
    route("terminal/v1/editMark") {
        val plan = objects("plans").firstOrNull { it.s("marktingCode") == str("marktingCode") } ?: throw Backend.Fail(99, "活动不存在")
        val terminals = sns().map { terminal(it) }
        val before = listOf("marktingName" to terminals.first().s("marktingName"))
        terminals.forEach { it.addProperty("marktingCode", plan.s("marktingCode")); it.addProperty("marktingName", plan.s("marktingName")) }
        record(agentNo, "MARK", sns(), before, listOf("marktingName" to plan.s("marktingName")))
        null
    }
    route("terminal/v1/posAllotOrback") {
        val back = str("assignType") == "BACK"
        val other = if (back) str("sourceAgentNo") else str("targetAgentNo")
        val sub = subAgents(agentNo).firstOrNull { it.s("agentNo") == other } ?: throw Backend.Fail(99, "代理商不是您的下级")
        val terminals = sns("posTusnList").map { terminal(it) }
        if (terminals.any { it.s("agentNo") != (if (back) other else agentNo) || it.s("status") != "UNBIND" }) throw Backend.Fail(99, "终端不可划拨")
        terminals.forEach { it.addProperty("agentNo", if (back) agentNo else other) }
        record(agentNo, if (back) "BACK" else "ASSIGN", sns("posTusnList"), emptyList(),
            listOf("agentName" to sub.s("agentName"), "targetAgentNo" to (if (back) agentNo else other))) {
            addProperty("agentName", sub.s("agentName"))
        }
        null
    }
    route("markting/businessWhitelistCfg/v1/findUnbindAuthBlackListState") { false }
    route("terminal/v1/findUnbindAuditPage") {
        val types = body.get("changeTypeList")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: listOf("UNBIND")
        val audits = objects("unbindAudits").filter { it.s("agentNo") == agentNo && it.s("auditStatus") == "CHECKING" && it.s("changeType") in types }
            .map { audit(it) }.filter { searched(it) }
        page(audits, int("pageNo", 1), int("pageSize", 10))
    }
    route("terminal/v1/unbindAudit/detail") { audit(objects("unbindAudits").first { it.s("id") == str("id") }) }
    route("terminal/v1/unbindAudit") {
        val audit = objects("unbindAudits").firstOrNull { it.s("id") == str("id") && it.s("auditStatus") == "CHECKING" } ?: throw Backend.Fail(99, "申请已处理")
        // The record keeps the merchant and terminal as they were when audited.
        val shown = audit(audit)
        for (key in listOf("customerNo", "customerName", "policyName", "marktingName", "bindTime")) audit.addProperty(key, shown.s(key))
        audit.addProperty("auditStatus", str("auditStatus")); audit.addProperty("reason", str("reason"))
        audit.addProperty("auditTime", time()); audit.addProperty("auditUser", agent!!.s("agentName"))
        if (str("auditStatus") == "TRUE" && audit.s("changeType") == "UNBIND") {
            val t = terminal(audit.s("posTusn"))
            record(agentNo, "UNBIND", listOf(t.s("posTusn")), listOf("posTusn" to t.s("posTusn"), "customerNo" to t.s("customerNo"),
                "customerName" to t.s("customerName")), emptyList()) { addProperty("customerName", t.s("customerName")) }
            t.addProperty("status", "UNBIND"); t.addProperty("customerNo", ""); t.addProperty("customerName", "")
        }
        null
    }
    route("agent/audit/log") {
        val done = objects("unbindAudits").filter { it.s("agentNo") == agentNo && it.s("auditStatus") != "CHECKING" }.map { audit(it) }
            .filter { searched(it) }
        page(done.sortedByDescending { it.s("auditTime") }, int("pageNo", 1), int("pageSize", 10))
    }
    route("terminal/v1/queryOperateLogPage") {
        val types = groups[int("groupType", 1)].orEmpty()
        page(objects("records").filter { it.s("agentNo") == agentNo && it.s("type") in types }.reversed(), int("pageNo", 1), 10)
    }
    route("terminal/v1/queryOperateDetailLogPage") {
        val record = objects("records").first { it.s("billNo") == str("billNo") }
        page(record.getAsJsonArray("terminals").toList(), int("pageNo", 1), int("pageSize", 20))
    }
}
