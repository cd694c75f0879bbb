package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** setValue2 初始字符串状态 */
internal val setValue2Init: () -> MutableState<String> = { mutableStateOf("") }
