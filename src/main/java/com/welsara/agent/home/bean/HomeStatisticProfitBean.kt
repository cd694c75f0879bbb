package com.welsara.agent.home.bean

// 首页交易统计bean（交易量/交易额/分润额/注册量）
data class HomeStatisticProfitBean(
        val activeNum: Int,
        val agentNo: String,
        val profitAmount: Double,
        val statisticDate: String,
        val transAmount: Double,
        val transAmountNum: Int
)
