/*
 * Groups customer, agent and rate details as mutable nullable strings plus one nullable string
 * list, each null until assigned.
 */
package com.welsara.agent.home.bean

/**
 * Not a data class, so instances compare by reference.
 */
class OperaInfo {
    var customerName: String? = null
    var customerNo: String? = null
    var agentName: String? = null
    var bindWay: String? = null
    var networkMode: String? = null
    var fT0Cash: String? = null
    var fT0Rate: String? = null
    var fT1Rate: String? = null
    var targetAgentNo: String? = null
    var flowCardCost: String? = null
    var flowCardNextCost: String? = null
    var vip: List<String>? = null
    var isCoupon: String? = null
    var marktingName: String? = null
    var parentNo: String? = null
    var posTusn: String? = null
}
