package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** vipTipState 初始 int 状态 */
internal val vipTipStateInit: () -> MutableState<Int> = { mutableStateOf(0) }
