package com.welsara.agent.home.bean

//count  Pos机数量
data class PosAssignBillResBean(
    val agentName: String,
    val agentNo: String,
    val billNo: String,
    val count: Int,
    val createTime: Long,
    var policyName: String,
    var vipName: String?,
    var marktingName: String?
)
