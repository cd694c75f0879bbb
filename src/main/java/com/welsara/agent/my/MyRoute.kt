/*
 * Lists a fixed, closed set of screen destinations as singleton objects, each holding one route
 * string in `route`. Because the class is sealed, a `when` over `MyRoute` can cover every case
 * without an `else` branch.
 */
package com.welsara.agent.my

sealed class MyRoute(val route: String) {

    /**
     * The entry object maps to "my/index" rather than a name matching the object.
     */
    object My : MyRoute("my/index")
    object AuditManagement : MyRoute("my/auditManagement")
    object AuditManagementRecord : MyRoute("my/auditManagementRecord")
    object AuditManagementReentry : MyRoute("my/auditManagementReentry")
    object AuditManagementUnbind : MyRoute("my/auditManagementUnbind")
    /**
     * Route casing is mixed ("my/Clearing" beside "my/setting"), so any string comparison must use
     * these values exactly.
     */
    object Clearing : MyRoute("my/Clearing")
    object ForgetPayPwd : MyRoute("my/ForgetPayPwd")
    object ForgetPayPwdNext : MyRoute("my/ForgetPayPwdNext")
    object BalanceInfo : MyRoute("my/BalanceInfo")
    object Balance : MyRoute("my/balance")
    object Capital : MyRoute("my/Capital")
    object CapitalPayResult : MyRoute("my/CapitalPayResult")
    object CapitalWithDraw : MyRoute("my/CapitalWithDraw")
    object ClearingUpdate : MyRoute("my/ClearingUpdate")
    object ClearingUpdateResult : MyRoute("my/ClearingUpdateResult")
    object ChoiceBlank : MyRoute("my/ChoiceBlank")
    object ChoiceCity : MyRoute("my/ChoiceCity")
    object Invoice : MyRoute("my/Invoice")
    object InvoiceAdd : MyRoute("my/InvoiceAdd")
    object InvoiceHistory : MyRoute("my/InvoiceHistory")
    object InvoiceInfo : MyRoute("my/InvoiceInfo")
    object Policy : MyRoute("my/Policy")
    object Setting : MyRoute("my/setting")
    object About : MyRoute("my/about")
    object UpdatePwd : MyRoute("my/UpdatePwd")
    object UpdatePhone : MyRoute("my/UpdatePhone")
    object WithDraw : MyRoute("my/withdraw")
    object UpdateUser : MyRoute("my/UpdateUser")
    object MyFaceBack : MyRoute("my/MyFaceBack")
    object SysPermission : MyRoute("my/SysPermission")
    object UpdatePhoneByPhone : MyRoute("my/UpdatePhoneByPhone")

    /**
     * These three use the "double_record/" prefix instead of "my/". As data objects, their
     * `toString` gives the plain object name, such as "Sign", not a class name with a hash.
     */
    data object Sign : MyRoute("double_record/sign")
    data object Agreement : MyRoute("double_record/Agreement")
    data object Preview : MyRoute("double_record/preview")
}
