package com.welsara.agent.home.bean

/** Today's transactions on the home page: counts and amounts, mobile, quick pay and in total. */
data class TodayEarning(
    val mobilePayCounts: String,
    val quickPayCounts: String,
    val mobilePayMoney: String,
    val totalCounts: String,
    val totalMoney: String,
    val quickPayMoney: String
)
