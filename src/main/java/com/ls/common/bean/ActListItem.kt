/*
 * Immutable record of account, agent name, status and policy names, all non-null.
 */
package com.ls.common.bean

data class ActListItem(
     val account: String,
     val agentName: String,
     val policyName: List<String>,
     val status: String
)
