/*
 * Supplies a fresh Compose state holding the selected terminal list, which starts as a new empty
 * list on each call.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.welsara.agent.home.bean.Terminal

internal object DevicesStateFactory : () -> MutableState<List<Terminal>> {
    override fun invoke() = mutableStateOf<List<Terminal>>(ArrayList())
}
