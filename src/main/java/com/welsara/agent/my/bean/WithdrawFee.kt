/*
 * Holds withdrawal amount, fee type, fee and remit amount as strings; only invoiceAmt may be null.
 */
package com.welsara.agent.my.bean

data class WithdrawFee(
    val amount: String,
    val feeType: String,
    val remitAmount: String,
    val fee: String,
    val invoiceAmt: String?
)
