/*
 * Carries one message's title and content along with a userNo string.
 */
package com.welsara.agent.home.bean

data class SysSmsDetailBean(
    val userNo: String,
    val title: String,
    val content: String
)
