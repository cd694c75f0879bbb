/*
 * Holds the credit show flag as text, defaulting to the string "false".
 */
package com.ls.common.bean

data class CreditShowFlag(
    val creditShowFlag: String = "false"
)
