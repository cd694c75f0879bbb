/*
 * Holds a fee value and a cashback value, each paired with a string flag saying whether it may be
 * changed.
 */
package com.welsara.agent.home.bean

data class CxFeeConfigBean(
    val costChangeable: String, // 费用是否可修改
    val estreatChangeable: String, // 返现是否可修改
    val costValue: Double, // 费用值
    val estreatValue: Double // 返现值
)
