/*
 * Holds one push message's text, time and jump target as nullable strings, and is Serializable.
 */
package com.ls.common.bean

import java.io.Serializable

data class PushData(
    val title: String?,
    val content: String?,
    val createTime: String?,
    val voiceContent: String?,
    val jumpType: String?,
    val jumpUrl: String?
):Serializable
