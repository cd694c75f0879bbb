/*
 * Submits a terminal allocation or callback request after checking that an agent and at least one
 * terminal are chosen. The four optional configs are passed through as they stand, possibly null,
 * together with the devices, the isBack mode and the agent number. The PopBackWithUpdateFlag
 * handed to update, when invoked, sets a refresh flag on the previous back stack entry and then
 * pops back.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.welsara.agent.home.bean.ActivityConfigReqBean
import com.welsara.agent.home.bean.SubAgentBean
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.bean.UpdataFlowCardReqBean
import com.welsara.agent.home.bean.UpdataRateReqBean
import com.welsara.agent.home.bean.VipConfigReqBean
import com.welsara.agent.home.vm.AllocationVM
import com.ls.common.utils.WLFToast

/**
 * SubmitAllocation
 *
 * Validates inputs, then submits allocation/callback update request.
 */
internal class SubmitAllocation(
    private val model: AllocationVM,
    private val isBack: Boolean,
    private val userState: MutableState<SubAgentBean?>,
    private val devicesState: MutableState<List<Terminal>>,
    private val activityState: MutableState<ActivityConfigReqBean?>,
    private val vipState: MutableState<VipConfigReqBean?>,
    private val rateState: MutableState<UpdataRateReqBean?>,
    private val flowState: MutableState<UpdataFlowCardReqBean?>,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The checks run in order, so a missing agent is reported before an empty device list, and
        // either failure ends the call before update.
        if (userState.value == null) {
            WLFToast.normal("请选择代理商")
            return
        }

        if (devicesState.value.isEmpty()) {
            WLFToast.normal("请选择终端")
            return
        }

        model.update(
            activityState.value,
            vipState.value,
            rateState.value,
            flowState.value,
            devicesState.value,
            isBack,
            userState.value!!.agentNo,
            PopBackWithUpdateFlag(navHostController = navHostController),
        )
    }
}
