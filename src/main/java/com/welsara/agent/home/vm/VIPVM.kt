/*
 * Keeps the VIP package list and a coupon-status flag as state flows for the UI, and loads the
 * packages from HomeRepository when it is created. getTip refreshes the flag for one VIP code.
 * update builds a VipConfigReqBean from the chosen terminals and sends it.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.bean.VipConfigReqBean
import com.welsara.agent.home.bean.VipSetMealBean
import com.ls.common.ktx.launch
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class VIPVM : BaseViewModel() {
    val vipList = MutableStateFlow<List<VipSetMealBean>>(mutableListOf())
    val show = MutableStateFlow(false)

    init {
        getVip()
    }

    /**
     * vipList is replaced and back runs only when the repository returns non-null; on null the old
     * list stays and back is skipped.
     */
    fun getVip(back: () -> Unit = {}) {
        launch({
            HomeRepository.getEditAgentVipPos()?.also {
                vipList.value = it
                back()
            }
        }, loading = loading)
    }

    fun getTip(vipCode: String) {
        launch({
            HomeRepository.getVipTip(vipCode)?.also {
                show.value = it.couponStatus
            }
        }, loading = loading)
    }

    fun update(
        isAllocation: Boolean = false,
        list: List<Terminal>,
        type: Int,
        vip: List<VipSetMealBean>,
        setting: Int,
        back: (VipConfigReqBean) -> Unit
    ) {
        // Each terminal adds its posTusn to sns. A setting of 0 maps to "TRUE" and any other value
        // to "FALSE", so setting 1 with type 2 gives "FALSE" and "2".
        val bean = VipConfigReqBean(
            sns = mutableListOf<String>().also {
                list.forEach { terminal ->
                    it.add(terminal.posTusn)
                }
            },
            vipCouponStatus = if (setting == 0) "TRUE" else "FALSE",
            bindWayRadio = type.toString(),
            vipCheckList = vip,
        )
        // The policy code comes from the first terminal only, so list must not be empty.
        bean.policyCode = list[0].policyCode
        // The toast and callback run only after updateVip returns.
        launch({
            HomeRepository.updateVip(bean)
            WLFToast.normal("配置成功")
            back(bean)
        }, loading = loading)
    }

}
