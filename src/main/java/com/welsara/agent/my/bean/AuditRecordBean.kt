/*
 * Holds one audit record as nullable fields, most defaulting to empty strings or zero, and maps
 * raw code strings to display text. The policy and markting fields have no default, so every
 * construction must supply them. Each helper reads one field and matches it exactly and
 * case-sensitively.
 */
package com.welsara.agent.my.bean

/**
 * @Description：审核记录
 */
data class AuditRecordBean(
    var accessCustCount: Int? = 0,
    var afterContent: String? = "",
    var agentName: String? = "",
    var agentNo: String? = "",
    var agentNoTop: String? = "",
    var applyFormUrl: String? = "",
    var auditNode: String? = "",
    var auditStatus: String? = "",
    var auditTime: String? = "",
    var auditType: String? = "",
    var auditUser: String? = "",
    var beforeContent: String? = "",
    var brandType: String? = "",
    var changeFlowId: String? = "",
    var changeType: String? = "",
    var createTime: String? = "",
    var custJson: String? = "",
    var customerName: String? = "",
    var customerNo: String? = "",
    var customerNoDm: String? = "",
    var customerType: String? = "",
    var effectTime: String? = "",
    var enterpriseType: String? = "",
    var id: String? = "",
    var idCaedHd: String? = "",
    var incrSource: String? = "",
    var internal: String? = "",
    var legalPeople: String? = "",
    var operator: String? = "",
    val policyCode: String?,
    val policyName: String?,
    val marktingCode: String?,
    val marktingName: String?,
    var posTusn: String? = "",
    var purchaseAgentNo: String? = "",
    var readStatus: String? = "",
    var reason: String? = "",
    var registerTime: String? = "",
    var remark: String? = "",
    var bindTime: String? = "",
    var source: String? = ""
){
    /**
     * True only for the exact code UNBIND; a null changeType gives false.
     */
    fun unbindTypeBol() = changeType == "UNBIND"
    fun incrApplyTypeBol() = changeType == "CUST_INCR_APPLY"

    /**
     * Returns a Chinese label for the two known change codes, and an empty string for null or any
     * other value.
     */
    fun changeTypeStr() = when (changeType) {
        "UNBIND" -> "终端解绑申请"
        "CUST_INCR_APPLY" -> "商户重复入网申请"
        else -> ""
    }

    /**
     * Same pattern for customerType: three known codes, otherwise empty.
     */
    fun merchantTypeStr() = when (customerType) {
        "INDIVIDUAL_UNIT" -> "个体"
        "ENTERPRISES" -> "企业"
        "INDIVIDUALS" -> "个人"
        else -> ""

    }

    /**
     * The auditStatus value TRUE gives the approved label; CHECKING and REFUSE give the others,
     * and anything else gives an empty string.
     */
    fun checkStatusStr() = when (auditStatus) {
        "CHECKING" -> "待审核"
        "REFUSE" -> "审核驳回"
        "TRUE" -> "审核通过"
        else -> ""
    }
}
