package com.welsara.agent.home.bean

/**
 * Counts and periods are held as strings, not numbers. The three coupon fields are nullable, so an
 * explicit null can replace their defaults and must be checked.
 */
data class TerminalConfigBean(
    val batchNo: String,//批次号
    val countDay: String,//配置机具的收益周期
    val targetRole: String,//拓展角色
    val bindWay: String?,//绑定方式
    val vipComboNames: String?,//套餐名
    val marktingName: String?,//营销项
    val targetRoleDesc: String,//拓展角色描述
    val posCount: String,//拓展个数
    val posSn: String,//起始机具
    val posTusn: String,//终止机具
    val useType: String,//拓展类型
    val showMarkCoupon: Boolean? = false,//显示营销券
    val vipCouponStatus: String? = "",//vip券
    val markCouponStatus: String? = "",//营销券
    val policyName: String,//送出政策
    val networkMode: String,//网络方式
    val marktingType: String,//营销类型
)
