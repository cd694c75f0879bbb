package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** simState 初始 int 状态 */
internal val simStateInit: () -> MutableState<Int> = { mutableStateOf(0) }
