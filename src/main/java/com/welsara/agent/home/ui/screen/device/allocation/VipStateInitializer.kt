/*
 * Returns a new Compose state for a VIP config request, starting at null, with a separate holder
 * per call.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.welsara.agent.home.bean.VipConfigReqBean

internal object VipStateInitializer : () -> MutableState<VipConfigReqBean?> {
    override fun invoke(): MutableState<VipConfigReqBean?> =
        mutableStateOf(null)
}
