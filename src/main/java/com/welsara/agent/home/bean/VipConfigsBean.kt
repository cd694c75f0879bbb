package com.welsara.agent.home.bean

/**
 * Describe: VIP配置接口返回
 */
class VipConfigsBean(
    var vipComboNames: String? = "",
    var vipIsCoupon: String? = "",
    var vipCouponMoney: String? = "",
    var vipComboLevels: String? = "",
    var bindWay: String = "", /*绑卡方式*/
    val vipComboName: String = "",/*VIP套餐名称*/
    val issueCoupon: String = "",
)
