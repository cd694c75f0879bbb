/*
 * Supplies a fresh Compose state holding an optional activity config, which starts as null until a
 * config is chosen.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.welsara.agent.home.bean.ActivityConfigReqBean

internal object ActivityStateFactory : () -> MutableState<ActivityConfigReqBean?> {
    override fun invoke() = mutableStateOf<ActivityConfigReqBean?>(null)
}
