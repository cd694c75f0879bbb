package com.welsara.agent.my.bean

/** One piece of the agent's feedback: what it asked and the answer, with their times. */
data class MyFaceBackBean(
    val suggestionContent: String,
    val replyContent: String,
    val title: String,
    val createTime: String,
    val updateTime: String
)
