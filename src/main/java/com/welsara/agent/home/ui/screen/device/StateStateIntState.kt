package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** stateState 初始 int 状态 */
internal val stateStateInit: () -> MutableState<Int> = { mutableStateOf(0) }
