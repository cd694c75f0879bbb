/*
 * Builds a fresh Compose state for a flow card update request, starting at null; every call
 * returns its own holder.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.welsara.agent.home.bean.UpdataFlowCardReqBean

internal object FlowStateInitializer : () -> MutableState<UpdataFlowCardReqBean?> {
    override fun invoke(): MutableState<UpdataFlowCardReqBean?> =
        mutableStateOf(null)
}
