/*
 * Holds a balance total and its detail list, and either may be null.
 */
package com.welsara.agent.my.bean

data class MyBalance(
    val balanceTotal: String?,
    var balanceDetailList: List<Balance>?,
)
