/*
 * Immutable holder for a single boolean coupon status flag.
 */
package com.welsara.agent.home.bean

data class VIPTip(
    val couponStatus: Boolean
)
