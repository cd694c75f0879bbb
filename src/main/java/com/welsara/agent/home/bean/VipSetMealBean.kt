/*
 * Holds one VIP package's prices, coupon amount, back range and selection flag as a Serializable
 * value.
 */
package com.welsara.agent.home.bean

import java.io.Serializable

/**
 * Only checked is mutable; every other field stays fixed once the object is built.
 */
data class VipSetMealBean(
    //售卖单价
    val sellPrice: Double,
    val vipCode: String,
    //套餐名字
    val vipComboName: String,
    var  checked: Boolean,
    val backMax: Int,
    val backMin: Int,
    val couponAmount: Double,
    val originalPrice: Double,
    //套餐ID
    val id: Int
) : Serializable
