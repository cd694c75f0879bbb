package com.welsara.agent.home.bean

/**
 *操作设备界面——长期卡激活——主页数据
 *
 */
data class FlowCardRangeBean(
    /**
     * 流量类型；F30--30M，F100--100M，F500---500M，F1G--1G，F2G--2G，F10G--10G，F20G--20G
     */
    val dataType: String,
    /**
     * 默认服务费
     */
    val feeDefault: String,
    /**
     * 最大激活服务费
     */
    val feeMax: String,
    /**
     * 最小激活服务费
     */
    val feeMin: String,
    /**
     * 最大下次交易服务费
     */
    val nextFeeMax: String,
    /**
     * 最小下次交易服务费
     */
    val nextFeeMin: String,
    /**
     * 卡类型；1--NB卡，2--流量卡，3--C流量卡
     */
    val networkMode: String,
    /**
     * 运营商；1--移动，2--电信，3--联通
     */
    val operator: String,
    /**
     * 设备SN
     */
    val posSn: String,
    /**
     * 套餐类型；1-日流量包，2-周流量包，3-月流量包
     */
    val useType: String,
)
