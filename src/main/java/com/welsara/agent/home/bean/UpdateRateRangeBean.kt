/*
 * Immutable value holder with lower and upper estreat/rate bounds, a parallel cx set of the same
 * four, and two nullable fee configs.
 */
package com.welsara.agent.home.bean

data class UpdateRateRangeBean(
    val lowerEstreat: Double,
    val lowerRate: Double,
    val upperEstreat: Double,
    val upperRate: Double,
    val cxLowerEstreat: Double,
    val cxLowerRate: Double,
    val cxUpperEstreat: Double,
    val cxUpperRate: Double,
    val feeConfigBean: FeeConfigBean?,
    val cxFeeConfigBean: CxFeeConfigBean?,
)
