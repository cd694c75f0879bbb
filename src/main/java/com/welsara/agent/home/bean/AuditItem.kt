/*
 * Holds one audit record for a POS terminal, combining terminal serials, audit status, the
 * customer, policy and agent details, and the rates and fees in one value.
 */
package com.welsara.agent.home.bean

/**
 * Only posTusn, auditStatus, id, optimistic and operator are non-null; every other field may be
 * null, and rates, fees and times are strings that readers must parse.
 */
data class AuditItem(
    val posSn: String?,
    val posTusn: String,
    val auditStatus: String,
    val agentNo: String?,
    val id: String,
    val reason: String?, // 审核原因
    val remark: String?,
    val optimistic: String,
    val operator: String,
    val auditTime: String?,
    val createTime: String?,
    val updateTime: String?,
    val customerName: String?,
    val bindTime: String?,
    val brandType: String?,
    val customerNo: String?,
    val source: String?, // 入网渠道
    val policyCode: String?,
    val policyName: String?,// 大政策名字
    val marktingCode: String?,
    val marktingName: String?, // 小政策名字
    val activateFlag: String?,
    val useType: String?, // 代理商类型
    val useName: String?, // 代理商名字
    val networkMode: String?,
    val rate: String?,
    val withdrawalFee: String?, // 提现费用
    val ft1Rate: String?, // FT1费率
    val ft0Rate: String?, // FT0费率
    val ft1Cash: String?, // 钱

)
