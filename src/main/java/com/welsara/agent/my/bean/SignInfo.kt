/*
 * Reports whether signing is done; signUrl defaults to empty yet may be null.
 */
package com.welsara.agent.my.bean

data class SignInfo(
    val isSign: Boolean,
    val signUrl: String? = ""
)
