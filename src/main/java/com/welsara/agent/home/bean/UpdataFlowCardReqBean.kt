/*
 * Serializable request holder for one update applied to every entry in the sns list.
 */
package com.welsara.agent.home.bean

import java.io.Serializable

/**
 * brandType and editSource are read-only and keep their defaults unless given; agentNo defaults to
 * empty.
 */
class UpdataFlowCardReqBean(
    var sns: List<String>?,
    var fee: String,
    var nextFee: String,
    var policyCode: String,
    var policyType: String,
    var networkMode: String,
    val brandType: String = "WLF",
    val editSource: String = "AGENT-APP",
    var agentNo: String = "",
) : Serializable
