/*
 * Holds one audit-list record, mostly as nullable strings, whose change type may be a terminal
 * unbind or a repeat merchant onboarding application. Its helper methods read only changeType,
 * auditStatus, customerType and incrSource, turning raw codes into checks or Chinese display
 * labels. Each helper returns false or an empty string when its code is null or unrecognised.
 */
package com.welsara.agent.my.bean

/**
 * 审核列表项
 */
data class AuditItem(

    //	终端号
    val posTusn: String? = "",
    //审核状态
    val auditStatus: String,
    //代理商ID
    val agentNo: String?,
    //ID
    val id: String,
    //审核不通过原因
    val reason: String?,

    val remark: String?,

    val optimistic: String,
    //操作人
    val operator: String,
    //审核时间
    val auditTime: String?,
    //	申请时间
    val createTime: String?,
    //	更新时间
    val updateTime: String?,
    //	申请类型
    val changeType: String?,
    //商户绑定时间
    val bindTime: String?,

    val brandType: String?,

    val customerNo: String?,

    val customerName: String?,

    val accessCustCount: String?,
    //商户类型
    val customerType: String?,

    val legalPeople: String?,
    //	来源
    val incrSource: String?,

    val policyCode: String?,

    val policyName: String?,
    //商户标签编码
    val marktingCode: String?,
    //商户标签名称
    val marktingName: String?,
    //激活类型
    val activateFlag: String?,

    val useType: String?,
    //用途名称
    val useName: String?,

    val networkMode: String?,

    val rate: String?,

    val withdrawalFee: String?,

    val ft1Rate: String?,

    val ft0Rate: String?,

    val ft1Cash: String?
) {
    /**
     * True only for the exact code "UNBIND"; a null changeType compares unequal, so the result is
     * false and nothing throws.
     */
    fun unbindTypeBol(): Boolean {
        return changeType == "UNBIND"
    }

    fun incrApplyTypeBol(): Boolean {
        return changeType == "CUST_INCR_APPLY"
    }

    /**
     * Maps the same two change codes to labels; any other or null code yields an empty string, so
     * callers show a blank label.
     */
    fun changeTypeStr(): String {
        return when (changeType) {
            "UNBIND" -> "终端解绑申请"
            "CUST_INCR_APPLY" -> "商户重复入网申请"
            else -> ""
        }
    }

    /**
     * True only while auditStatus is exactly "CHECKING"; every other status gives false.
     */
    fun checkStatusBol(): Boolean {
        return auditStatus == "CHECKING"
    }

    /**
     * The match is case-sensitive, so "enterprises" falls to the else branch and returns "".
     */
    fun merchantTypeStr(): String {
        return when (customerType) {
            "INDIVIDUAL_UNIT" -> "个体"
            "ENTERPRISES" -> "企业"
            "INDIVIDUALS" -> "个人"
            else -> ""
        }
    }

    /**
     * Six known source codes map to labels; a null or unknown incrSource gives "".
     */
    fun sourceStr(): String {
        return when (incrSource) {
            "CUSTOMER_QRCODE_INV" -> "商户二维码邀请"
            "POS" -> "POS端"
            "CUST_MINI" -> "商户小程序"
            "AGENT_APP" -> "服务商App"
            "AGENT_WEB" -> "服务商后台"
            "AGENT_QRCODE_INV" -> "服务商二维码邀请商户"
            else -> ""
        }
    }
}
