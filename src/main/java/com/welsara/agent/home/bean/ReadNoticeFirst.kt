/*
 * Holds one notice record: text, timing, popup and jump settings. Fields typed Any accept any
 * value, so readers must check the runtime type before use.
 */
package com.welsara.agent.home.bean

/**
 * As a data class, equals, hashCode, copy and toString cover all twenty-five constructor fields.
 */
data class ReadNoticeFirst(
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
