package com.welsara.agent.home.bean

/**
 *终端管理数据统计
 */
data class TerminalManagerStatistic(
    var assignCount: String = "0",               //已指派
    var backCount: String = "0",                 //已退回
    var unbindApplyCount: String = "0",          //已解绑申请
    var rateCount: String = "0",                 //收益领取
    var flowCarCount: String = "0",             //流量卡
    var vipCount: String = "0",                 //vip
    var markCount: String = "0"                  //营销项
)
