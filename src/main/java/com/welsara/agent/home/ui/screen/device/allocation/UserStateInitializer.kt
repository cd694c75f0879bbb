/*
 * Creates a new Compose state that can hold a SubAgentBean, starting at null; each call returns a
 * separate holder.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.welsara.agent.home.bean.SubAgentBean

internal object UserStateInitializer : () -> MutableState<SubAgentBean?> {
    override fun invoke(): MutableState<SubAgentBean?> = mutableStateOf(null)
}
