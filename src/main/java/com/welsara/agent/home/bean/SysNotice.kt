/*
 * Groups notice, read and unread counts, each beside its first notice; only unreadCount is
 * nullable.
 */
package com.welsara.agent.home.bean

data class SysNotice(
    val noticeCount: Int,
    val noticeFirst: NoticeFirst,
    val readCount: Int,
    val readNoticeFirst: ReadNoticeFirst,
    val unreadCount: Int?,
    val unreadNoticeFirst: UnreadNoticeFirst
)
