/*
 * Holds a flag that shows or hides settings, and moves a set of terminals to or from another
 * agent. Each configuration request passed in is sent first, one after another. The transfer call
 * comes last, inside the same launch block.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.ActivityConfigReqBean
import com.welsara.agent.home.bean.PosAssignReqBean
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.bean.UpdataFlowCardReqBean
import com.welsara.agent.home.bean.UpdataRateReqBean
import com.welsara.agent.home.bean.VipConfigReqBean
import com.ls.common.ktx.launch
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class AllocationVM : BaseViewModel() {
    var showSetting = MutableStateFlow(false)

    fun setSetting(b: Boolean) {
        showSetting.value = b
    }

    //回拨或分拨：回拨时 agentNo 作为来源代理商，分拨时作为目标代理商
    fun update(
        req1: ActivityConfigReqBean? = null,
        req2: VipConfigReqBean? = null,
        req3: UpdataRateReqBean? = null,
        req4: UpdataFlowCardReqBean? = null,
        list: List<Terminal>,
        isBack: Boolean, agentNo: String,
        back: () -> Unit
    ) {
        var list1 = mutableListOf<String>()
        list.forEach {
            list1.add(it.posTusn)
        }
        launch({
            // The operation type is BACK when isBack is true and ASSIGN otherwise, and the same
            // agentNo fills either the source or the target field.
            val bean = PosAssignReqBean(if (isBack) "BACK" else "ASSIGN", list1)
            if (isBack) {
                bean.sourceAgentNo = agentNo
            } else {
                bean.targetAgentNo = agentNo
            }

            // The configurations chosen for these terminals are sent first, while they are still this agent's.
            req1?.let { HomeRepository.updateActivity(it) }
            req2?.let { HomeRepository.updateVip(it) }
            req3?.let { HomeRepository.updateRate(it) }
            req4?.let { HomeRepository.updateFlowcardRate(it) }
            // The transfer is sent only after the configuration calls above have returned; any
            // request left null is skipped.
            HomeRepository.posAllotOrback(bean)
            if (isBack) {
                WLFToast.normal("回拨成功")
            } else {
                WLFToast.normal("分拨成功")
            }
            // back runs after the toast, once every call in this block has returned.
            back()
        }, loading = loading)
    }
}
