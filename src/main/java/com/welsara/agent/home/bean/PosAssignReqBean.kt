/*
 * Holds a request that moves the POS entries in posTusnList between agents, with fixed defaults
 * for store type, brand and edit source.
 */
package com.welsara.agent.home.bean

class PosAssignReqBean(
    val assignType: String?,
    val posTusnList: List<String>?,
    var targetAgentNo: String? = "",
    val storeType: String = "1",
    var sourceAgentNo: String? = "",
    val brandType: String = "WLF",
    val editSource: String = "AGENT-APP",//AGENT-APP APP端操作
    var agentNo: String = ""
)
