package com.welsara.agent.acquisition.bean

/** One agent of the ranking: its name and number, its transaction total or its activated merchants. */
data class RankItem(
    val agentName: String?,
    val agentNo: String?,
    val transAmt: String?,
    val actCustCnt: String?
)
