/*
 * Holds one terminal's detail record as a data class, mostly nullable values with numeric rates
 * and cash amounts as Double. Several optional strings and flags default to empty or false, so
 * callers may leave them out.
 */
package com.welsara.agent.home.bean

/**
 * Only policyName and policyCode are non-null with no default, so every construction must supply
 * them. Only posVipDTOList and vipConfigs are var and can be reassigned afterwards. equals and
 * copy cover every constructor property.
 */
data class TerminalDetail(
        val posSn: String?,
        val posTusn: String?,
        val componentType: String?,
        val marktingName: String?,
        val useType: String?,
        val bindWay: String?,
        val useName: String?,
        val networkMode: String?,
        val customerName: String?,
        val customerNo: String?,
        val bindTimeLong: String?,
        val bindTime: String?,
        val mroleName: String?,
        val agentNo: String?,
        val t0Rate: Double?,
        val t0Cash: Double?,
        val issueCoupon: String?,
        val enjoyRate: Double?,
        var posVipDTOList: List<VipConfigsBean>? = null,
        val enjoyCash: Double?,
        val flowCardCost: String? = "",
        val flowCardNextCost: String? = "",
        val policyName: String,
        val policyCode: String,
        val withdrawalFee: String? = "",
        val rate: String?="",
        val zfbRate: String?="",
        val ylRate: String?="",
        val ysfRate: String?="",
        var vipConfigs: VipConfigsBean? = null,
        val status: String = "未绑定",
        val showMarkCoupon: Boolean? = false,
        val vipCouponStatus: String? = "",
        val markCouponStatus: String? = "",
        val markIsCouponStr: String? = "",
        val markIsCoupon: Boolean? = false,
)
