/*
 * Pairs a nullable, mutable list of Flow records with a list of month strings.
 */
package com.welsara.agent.my.bean

data class FlowInfo(
    val dataList: MutableList<Flow>?,
    val monthList: ArrayList<String>,
)
