// Stand-in backend (see Backend.kt): the home tab's paths — function control, credit card
// flag, today's earnings, system notices and messages with their read state.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun Backend.objects(name: String) = list(name).map { it.asJsonObject }

/** The system notices of [msgType], newest first, each with [agentNo]'s read state. */
private fun Backend.notices(agentNo: String, msgType: String = "1") =
    objects("notices").filter { it.get("msgType").asString == msgType }.sortedByDescending { it.get("createTime").asString }.map { notice ->
        notice.deepCopy().apply {
            val read = remove("readBy").asJsonArray.any { it.asString == agentNo }
            addProperty("isRead", if (read) "read" else "unread")
        }
    }

/** [agentNo]'s messages of [type] (all types when blank), newest first. */
private fun Backend.messages(agentNo: String, type: String) = objects("messages")
    .filter { it.get("agentNo").asString == agentNo && (type.isEmpty() || it.get("noticeType").asString == type) }
    .sortedByDescending { it.get("createTime").asString }

/** Today's transactions of [agentNo]: counts and amounts by pay type and in total. */
private fun Backend.todayEarning(agentNo: String) = JsonObject().apply {
    val today = objects("transactions").filter { it.get("agentNo").asString == agentNo && it.get("daysAgo").asInt == 0 }
    for ((name, type) in listOf("mobilePay" to "MOBILE", "quickPay" to "QUICK")) {
        val ofType = today.filter { it.get("payType").asString == type }
        addProperty("${name}Counts", ofType.size.toString())
        addProperty("${name}Money", sum(ofType, "amount"))
    }
    addProperty("totalCounts", today.size.toString())
    addProperty("totalMoney", sum(today, "amount"))
}

/** The ids in the array [key] of the call, or null when it sends none. */
private fun Backend.Call.ids(key: String) = body.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }

internal fun Backend.homeRoutes() {
    route("pub/appFunctionControl/controlFunction") {
        val on = objects("functions").filter { it.get("flag").asString == str("flag") }
        JsonObject().apply {
            for (position in listOf("FIRST", "SECOND")) {
                add(position, JsonArray().apply { on.filter { it.get("functionPosition").asString == position }.forEach(::add) })
            }
        }
    }
    route("agent/creditCardPremissions") {
        JsonObject().apply { addProperty("creditShowFlag", agent!!.get("creditShowFlag")?.asString ?: "false") }
    }
    route("bi/trans") {
        if (str("url") != "/homePage") throw Backend.Fail(99, "unknown statistic ${str("url")}")
        todayEarning(str("agentNo"))
    }
    route("sys/noticeInfo/v1/page") { page(notices(agentNo, str("msgType")), int("pageNo", 1), int("pageSize", 10)) }
    route("sys/noticeInfo/v1/statNoticeInfo") {
        val notices = notices(str("agentNo"))
        val (read, unread) = notices.partition { it.get("isRead").asString == "read" }
        JsonObject().apply {
            addProperty("noticeCount", notices.size); addProperty("readCount", read.size); addProperty("unreadCount", unread.size)
            add("noticeFirst", notices.firstOrNull()); add("readNoticeFirst", read.firstOrNull()); add("unreadNoticeFirst", unread.firstOrNull())
        }
    }
    route("sys/noticeInfo/v1/read") {
        val codes = ids("noticeCodes")
        objects("notices").filter { codes == null || it.get("noticeCode").asString in codes }.forEach { notice ->
            val readBy = notice.getAsJsonArray("readBy")
            if (readBy.none { it.asString == agentNo }) readBy.add(agentNo)
        }
        "success"
    }
    route("sys/sms/v1/statBySmsNoticeType") {
        objects("messageTypes").map { type ->
            val messages = messages(agentNo, type.get("noticeType").asString)
            JsonObject().apply {
                addProperty("noticeType", type.get("noticeType").asString)
                addProperty("unreadCount", messages.count { it.get("readStatus").asString == "0" })
                add("sysSmsDetailBean", JsonObject().apply {
                    addProperty("userNo", agentNo)
                    addProperty("title", type.get("title").asString)
                    addProperty("content", messages.firstOrNull()?.get("title")?.asString ?: "")
                })
            }
        }
    }
    route("sys/sms/v1/page") { page(messages(agentNo, str("noticeType")), int("pageNo", 1), int("pageSize", 10)) }
    route("sys/sms/v1/read") {
        val ids = ids("ids")
        messages(agentNo, str("noticeType")).filter { ids == null || it.get("id").asString in ids }.forEach { it.addProperty("readStatus", "1") }
        "success"
    }
}
