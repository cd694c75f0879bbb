// Stand-in backend (see Backend.kt): the invoice paths — the invoicing balance, the agent's invoices
// newest first, one invoice, and adding or editing one (kept for the history, waiting for audit).
package backend

import com.google.gson.JsonObject

internal fun Backend.invoiceRoutes() {
    route("invoice/v1/invoiceAccountBalanceFromApp") {
        JsonObject().apply { addProperty("balance", sum(objects("accounts").filter { it.s("agentNo") == str("userNo") && it.s("accType") == "PROFIT" }, "balance")) }
    }
    route("invoice/v1/pageFromApp") {
        val mine = objects("invoices").filter { it.s("agentNo") == agentNo }.reversed()
        page(mine, int("pageNo", 1), int("pageSize", 30)).get("list")
    }
    route("invoice/v1/detailFromDetail") {
        objects("invoices").firstOrNull { it.s("agentNo") == agentNo && it.s("id") == str("id") } ?: throw Backend.Fail(99, "发票不存在")
    }
    for (path in listOf("invoice/v1/addInvoiceFromApp", "invoice/v1/editInvoiceFromApp")) {
        route(path) {
            val invoice = if (str("id").isEmpty()) JsonObject().also {
                it.addProperty("id", "I" + (list("invoices").size() + 1)); it.addProperty("agentNo", agentNo)
                it.addProperty("createTime", time())
                list("invoices").add(it)
            } else objects("invoices").first { it.s("agentNo") == agentNo && it.s("id") == str("id") }
            for (key in listOf("invoiceCode", "invoiceNo", "tax", "invoiceContent", "trackingNo", "remark", "image")) invoice.addProperty(key, str(key))
            invoice.addProperty("actualTaxAmount", str("inputAmount")); invoice.addProperty("taxRatioStr", str("taxRatio"))
            invoice.addProperty("invoiceTime", str("invoiceTimeStr")); invoice.addProperty("auditState", "WAIT_AUDIT")
            null
        }
    }
}
