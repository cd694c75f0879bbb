/*
 * Creates a new Compose state for a rate update request, starting at null; each invocation returns
 * a separate holder.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.welsara.agent.home.bean.UpdataRateReqBean

internal object RateStateInitializer : () -> MutableState<UpdataRateReqBean?> {
    override fun invoke(): MutableState<UpdataRateReqBean?> =
        mutableStateOf(null)
}
