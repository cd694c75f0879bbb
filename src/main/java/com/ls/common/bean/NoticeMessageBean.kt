/*
 * Holds one notice; every field is nullable and Serializable, and all default to empty strings
 * except status.
 */
package com.ls.common.bean

import java.io.Serializable

data class NoticeMessageBean(
    val id: String? = "",
    val noticeCode: String? = "",
    val title: String? = "",
    val content: String? = "",
    val briefContent: String? = "",
    val isPop: String?="",
    val createTime: String?="",
    val jumpUrl: String?="",
    val status: String? = "FALSE",
    var isRead: String? = "",
    var readStatus: String? = "",
    val contentType: String? = "",
    val jumpType: String? = "",
    val imagURl: String? = ""

) : Serializable
