/*
 * Carries one row of a balance detail list, with the account's type, status and policy kept as
 * strings.
 */
package com.welsara.agent.my.bean

data class BalanceDetailListItem(
    val id: String,
    val accNo: String,
    val accountType: String,
    val balance: String,
    val accountStatus: String,
    val policyCode: String,
    val policyName: String,
    val policyType: String,
    val policyTypeName: String,
    val entryRecordFlag: Boolean
)
