/*
 * Builds an unshared Compose Int state, initially 0, each invocation.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val queryDrawInit7: () -> MutableState<Int> = { mutableStateOf(0) }
