/*
 * Serializable bank and branch names and codes, each defaulting to empty.
 */
package com.ls.common.bean

import java.io.Serializable

data class BankInfo(
    val bankName: String? = "",
    val bankCode: String? = "",
    val branchName: String? = "",
    val branchCode: String? = ""
): Serializable
