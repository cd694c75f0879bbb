/*
 * Holds update-check data, with helpers that read its string flags.
 */
package com.ls.common.bean

data class NewVersionInfo(
    val upFlag: String,
    val upType: String,
    val content: String,
    val upUrl: String
) {
    fun needUpgrade(): Boolean {
        // Exact, case-sensitive match, so "true" yields false.
        return "TRUE" == upFlag
    }

    fun isForced(): Boolean {
        return "MANDATORY" == upType
    }
}
