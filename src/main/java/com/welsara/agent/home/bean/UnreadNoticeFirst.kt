/*
 * Holds one notice record as an immutable data class, so equality, hashing, toString and copy all
 * come from its twenty-five constructor properties.
 */
package com.welsara.agent.home.bean

/**
 * Every property is non-null; those typed Any have no fixed shape, so callers must check their
 * runtime type before reading them.
 */
data class UnreadNoticeFirst(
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
    val jumpUrl: String,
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
