package com.welsara.agent.home.bean

import java.io.Serializable

/**
 * Describe: 保存的Vip配置请求类
 */
data class VipConfigReqBean(
    var sns: List<String>? = null,
    val brandType: String = "WLF",
    var vipCouponStatus: String,
    var bindWayRadio: String? = null, /*绑卡方式*/
    var vipCheckList: List<VipSetMealBean>? = null,/*勾选的Vip套餐*/
    val editSource: String = "AGENT-APP",
    var agentNo: String = "",
    var policyCode: String = ""
) : Serializable
