package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** typeState 初始 int 状态 */
internal val typeStateInit: () -> MutableState<Int> = { mutableStateOf(0) }
