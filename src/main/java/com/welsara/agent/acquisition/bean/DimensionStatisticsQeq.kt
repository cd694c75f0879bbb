package com.welsara.agent.acquisition.bean

/**
 * 请求参数实体类，url字段为接口请求地址
 */
data class DimensionStatisticsQeq(
    var url:String ="/achievementStatistics/developmentData",
    var agentNo:String ="",
    var dimensionType:String="",
    var policyCode:String=""

)
