/*
 * Holds the request fields for an activity configuration query, with brand and edit source fixed
 * at construction defaults.
 */
package com.welsara.agent.home.bean

import java.io.Serializable

data class ActivityConfigReqBean(
    var sns: List<String>? = null,
    var marktingCode: String? = null,
    val brandType: String = "WLF",
    val editSource: String = "AGENT-APP",
    var agentNo: String = "",
    var policyType: String = "",
    var policyCode: String = "",
): Serializable
