/*
 * Bind hint for one customer: isDeposit and isDoubleRecord are Int flags, while isSign is a
 * string.
 */
package com.welsara.agent.home.bean

data class BindHint(
    val customerNo: String,
    val isDeposit: Int, // 是否入账
    val isDoubleRecord: Int, // 是否双录
    val isSign: String,
    val tip: String, // 提示语
)
