/*
 * Serializable request holder like the flow-card one, but fee and rate are nullable and default to
 * empty.
 */
package com.welsara.agent.home.bean

import java.io.Serializable

/**
 * policyCode has no default, so each caller must pass it, even as null.
 */
class UpdataRateReqBean(
    var sns: List<String>?,
    var fee: String? = "",
    var rate: String? = "",
    var policyCode: String?,
    val brandType: String = "WLF",
    val editSource: String = "AGENT-APP",
    var agentNo: String = "",
) : Serializable
