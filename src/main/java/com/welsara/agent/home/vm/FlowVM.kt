/*
 * Holds the state for changing flow-card rates on a set of terminals. getRange uses the first
 * terminal's policy and network mode to fetch a switch flag into state and the allowed cost range
 * into flowRange. setFlow builds an update request from every terminal's posTusn and sends it.
 * Both calls run through the base model's launch with its loading indicator and read get(0), so
 * the list must not be empty.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.FlowCardRangeBean
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.bean.UpdataFlowCardReqBean
import com.ls.common.ktx.launch
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class FlowVM:BaseViewModel() {
    //上调流量费率文件返回的范围
    var flowRange:MutableStateFlow<FlowCardRangeBean?> = MutableStateFlow(null)
    val state : MutableStateFlow< Boolean> = MutableStateFlow(false)
    fun getRange(list: List<Terminal>){
        launch(block = {
            HomeRepository.findNextCfgAuthSwitchByCond(list.get(0).policyCode)?.let {
                state.value = it
            }
            HomeRepository.queryUpdateFlowCardCostRange(list.get(0).networkMode, list.get(0).policyCode)?.let {
                flowRange.value = it
            }
            
        }, {}, {}, loading = loading)

    }

    fun setFlow(
        isAllocation: Boolean = false,
        list: List<Terminal>,
        flowCardCost: String,
        flowCardCost2: String,
        back: (UpdataFlowCardReqBean) -> Unit
    ) {

        val posTusnList = ArrayList<String>()
        list.forEach {
            posTusnList.add(it!!.posTusn)
        }
        // The policy code, use type and network mode come from the first terminal only. The two
        // cost strings pass through unchanged.
        val b = UpdataFlowCardReqBean(
            posTusnList,
            flowCardCost,
            flowCardCost2,
            list.get(0).policyCode,
            policyType = list.get(0)!!.useType,
            list.get(0)!!.networkMode
        )

        launch(block = {
            HomeRepository.updateFlowcardRate(b)

            WLFToast.normal("配置成功")
            back.invoke(b)
        }, {}, {}, loading = loading)
    }
}
