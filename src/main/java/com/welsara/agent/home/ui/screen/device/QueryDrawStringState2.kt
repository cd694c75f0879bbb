/*
 * Every invocation returns a separate observable String state, initially empty.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val queryDrawInit2: () -> MutableState<String> = { mutableStateOf("") }
