/*
 * Holds one notice record as read-only properties; the fields typed Any accept a value of any type
 * but, like the rest, cannot be null.
 */
package com.welsara.agent.home.bean

/**
 * As a data class it gets equals, hashCode, toString and copy over all 25 properties, and every
 * constructor argument must be supplied since none has a default.
 */
data class NoticeFirst(
    val appCodeList: String,
    val brandTypeList: String,
    val briefContent: String,
    val content: String,
    val contentType: String,
    val createTime: String,
    val effectTime: String,
    val id: Int,
    val imagURl: Any,
    val isDelete: Int,
    val isPop: String,
    val isRead: Any,
    val jumpType: String,
    val jumpUrl: Any,
    val lastUpdateTime: Any,
    val msgType: String,
    val noticeCode: String,
    val operator: String,
    val optimistic: Any,
    val platform: String,
    val status: String,
    val sysNoticeItemList: Any,
    val target: String,
    val targetVal: Any,
    val title: String
)
