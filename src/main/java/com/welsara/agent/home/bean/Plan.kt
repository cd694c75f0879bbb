package com.welsara.agent.home.bean

/** A marketing plan the agent may give terminals. */
data class Plan(val marktingCode: String, val marktingName: String)
