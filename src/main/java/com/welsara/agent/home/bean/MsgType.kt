/*
 * Describes one message category with its unread count, type code and optional detail, and maps a
 * type code to the icon resource shown for it.
 */
package com.welsara.agent.home.bean

import com.welsara.agent.home.R

data class MsgType(
    val unreadCount: Int?,
    var noticeType: String,
    var sysSmsDetailBean: SysSmsDetailBean?
) {
    companion object {
        fun getIcon(type: String): Int {
            // Codes "0" to "4" each pick their own icon. Any other code, such as "7", falls back
            // to the same icon as "4".
            return when (type) {
                "0" -> R.mipmap.notice_item1
                "1" -> R.mipmap.notice_item2
                "2" -> R.mipmap.notice_item3
                "3" -> R.mipmap.notice_item4
                "4" -> R.mipmap.notice_item5
                else -> R.mipmap.notice_item5
            }
        }
    }
}
