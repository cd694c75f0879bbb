package com.welsara.agent.home.bean

/**
 * 代理商信息费
 *
 */
data class FeeConfigBean(
    /**
     * 服务费可更改；1--是，0--否
     */
    val costChangeable: String,
    /**
     * 预存款可更改；1--是，0--否
     */
    val estreatChangeable: String,
    /**
     * 服务费默认值
     */
    val costValue: Double,
    /**
     * 预存款默认值
     */
    val estreatValue: Double
)
