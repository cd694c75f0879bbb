/*
 * Holds mutable query filters that all default to blank strings except status, which starts as
 * "0"; clear resets them to these defaults but never touches agentNo or sn.
 */
package com.welsara.agent.home.bean

data class QueryParam(
    var agentNo: String = "",
    var sn: String = "",
    var useType: String = "",
    var posSnStart: String = "",
    var posSnEnd: String = "",
    var policyCode: String = "",
    var policyType: String = "",
    var activityCode: String = "",
    var status: String = "0",
    var bindWay: String = "",
    var vip: String = "",
    var net: String = "",
    var vipTip: String = "",
    var activateFlag: String = ""
) {
    /**
     * Passing isQuery as false keeps policyCode while the other filters still reset.
     */
    fun clear(isQuery: Boolean = true) {
        useType = ""
        posSnStart = ""
        posSnEnd = ""
        if (isQuery) {
            policyCode = ""
        }
        status = "0"
        activityCode = ""
        policyType = ""
        bindWay = ""
        vip = ""
        net = ""
        vipTip = ""
        activateFlag = ""
    }
}
