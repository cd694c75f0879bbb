/*
 * Handles rate changes for a group of terminals. getRateRange fetches the allowed range and stores
 * it in reteRange, and updateRate sends one fee and rate for every terminal's TUSN. Both calls
 * take the policy code from the first terminal and use it for the whole list.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.bean.UpdataRateReqBean
import com.welsara.agent.home.bean.UpdateRateRangeBean
import com.ls.common.ktx.launch
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class RateVM : BaseViewModel() {

    /**
     * Stays null until a range arrives; a null response keeps the last stored range.
     */
    var reteRange = MutableStateFlow<UpdateRateRangeBean?>(null)

    fun getRateRange(list: List<Terminal>) {
        launch({
            val policy = list[0].policyCode
            // Two or more terminals request the BATCH range and one requests SINGLE; e.g. a list
            // of 3 terminals sends type BATCH.
            val batchType = if (list.size > 1) "BATCH" else "SINGLE"
            HomeRepository.queryUpdateRateRange(
                policyCode = policy,
                type = batchType
            )?.let {
                reteRange.value = it
            }
        }, {}, {}, loading = loading)
    }

    fun updateRate(
        isAllocation: Boolean = false,
        list: List<Terminal>,
        t0Cash: String,
        t0Rate: String,
        back: ((bena: UpdataRateReqBean) -> Unit),
    ) {
        val tusnList = mutableListOf<String>()
        list.forEach {
            tusnList.add(it.posTusn)
        }
        val req = UpdataRateReqBean(
            sns = tusnList,
            fee = t0Cash,
            rate = t0Rate,
            policyCode = list[0].policyCode
        )
        // The toast and the callback run only after updateRate returns without throwing; back
        // receives the same request object that was sent.
        launch({
            HomeRepository.updateRate(req)
            WLFToast.normal("配置成功")
            back.invoke(req)
        }, {}, {}, loading = loading)
    }
}
