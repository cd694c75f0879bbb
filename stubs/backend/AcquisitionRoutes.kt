// Stand-in backend (see Backend.kt): the acquisition tab's paths — development figures of an agent or its
// team, terminals and merchants near their activation deadline, debts, and the rankings of a period.
package backend

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate

/** The agent itself, and for the team its sub-agents too. */
private fun Backend.agentsOf(agentNo: String, dimension: String) =
    listOf(agentNo) + if (dimension == "TEAM") objects("agents").filter { it.s("parentAgent") == agentNo }.map { it.s("agentNo") } else emptyList()

private fun Backend.Call.policy() = str("policyCode").takeUnless { it == "all" }.orEmpty()

/** Figures in total and of today (d) and this month (m), by the seed's daysAgo. */
private fun JsonObject.counts(name: String, items: List<JsonObject>) {
    val day = LocalDate.now().dayOfMonth
    addProperty(name, items.size)
    addProperty("d$name", items.count { it.get("daysAgo")?.asInt == 0 })
    addProperty("m$name", items.count { it.get("daysAgo")?.asInt?.let { d -> d < day } == true })
}

internal fun Backend.acquisitionRoutes() {
    route("bi/agentQuery") {
        val agents = agentsOf(str("agentNo"), str("dimensionType"))
        val terminals = objects("terminals").filter { it.s("agentNo") in agents && (policy().isEmpty() || it.s("policyCode") == policy()) }
        val merchants = objects("merchants").filter { it.s("agentNo") in agents }
        when (str("url")) {
            "/achievementStatistics/developmentData" -> JsonObject().apply {
                counts("customerCnt", merchants)
                counts("actCustCnt", merchants.filter { it.get("activated").asBoolean })
                counts("falseActCustCnt", merchants.filter { it.get("falseAct").asBoolean })
                counts("vipCustCnt", merchants.filter { it.get("vip").asBoolean })
                counts("posCnt", terminals)
                counts("bindPosCnt", terminals.filter { it.s("status") == "BIND" })
                counts("unActPosCnt", terminals.filter { it.s("activateFlag") == "N" })
                counts("teamCnt", objects("agents").filter { it.s("parentAgent") == str("agentNo") })
            }
            "/agentBusinessStatistics" -> JsonObject().apply {
                addProperty("unActPosCnt", terminals.count { it.s("activateFlag") == "N" })
                addProperty("unActPosCountDownCnt", terminals.count { it.s("activateFlag") == "N" && it.s("status") == "BIND" })
                addProperty("falseActCustCnt", merchants.count { it.get("falseAct").asBoolean })
                addProperty("falseActCountDownCnt", merchants.count { it.get("falseAct").asBoolean && it.get("daysAgo").asInt < 7 })
            }
            else -> throw Backend.Fail(99, "unknown query ${str("url")}")
        }
    }
    route("debt/app/statistics") {
        JsonObject().apply { addProperty("currentDebtAmount", sum(objects("debts").filter { it.s("agentNo") == agentNo && (policy().isEmpty() || it.s("policyCode") == policy()) }, "amount")) }
    }
    route("debt/app/findAgentChainAmount") {
        val subs = agentsOf(agentNo, "TEAM").drop(1)
        val debts = objects("debts").filter { it.s("agentNo") in subs && (policy().isEmpty() || it.s("policyCode") == policy()) }
        JsonObject().apply {
            addProperty("chainRemainAmountToatl", sum(debts, "amount"))
            addProperty("notRemainAmountToatl", debts.fold(BigDecimal.ZERO) { t, d -> t + BigDecimal(d.s("amount")) - (d.s("repaid").toBigDecimalOrNull() ?: BigDecimal.ZERO) }.setScale(2).toPlainString())
        }
    }
    route("bi/developCustomer") {
        if (str("url") != "/topList") throw Backend.Fail(99, "unknown query ${str("url")}")
        val from = LocalDate.parse(str("startTime"))
        val to = LocalDate.parse(str("endTime"))
        fun inPeriod(it: JsonObject) = LocalDate.now().minusDays(it.get("daysAgo").asLong).let { d -> d in from..to }
        agentsOf(agentNo, "TEAM").map { no ->
            val agent = objects("agents").first { it.s("agentNo") == no }
            JsonObject().apply {
                addProperty("agentNo", no); addProperty("agentName", agent.s("agentName"))
                addProperty("transAmt", sum(objects("transactions").filter { it.s("agentNo") == no && inPeriod(it) }, "amount"))
                addProperty("actCustCnt", objects("merchants").count { it.s("agentNo") == no && it.get("activated").asBoolean && inPeriod(it) }.toString())
            }
        }.sortedByDescending { BigDecimal(if (str("topic") == "transTop") it.s("transAmt") else it.s("actCustCnt")) }
    }
}
