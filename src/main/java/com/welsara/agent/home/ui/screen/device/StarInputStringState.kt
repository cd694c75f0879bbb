package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** starInput 初始字符串状态 */
internal val starInputInit: () -> MutableState<String> = { mutableStateOf("") }
