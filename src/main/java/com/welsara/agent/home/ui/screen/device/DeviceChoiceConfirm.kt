/*
 * Runs when the user confirms a device selection. It reads the selected terminals from the view
 * model's idMap and checks that they can be handled as one batch. It then either returns them to
 * the previous screen or navigates to an update route chosen by type. Navigation routes get the
 * list as Gson JSON, URI-encoded into a json query parameter.
 */
package com.welsara.agent.home.ui.screen.device

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.ui.screen.device.allocation.AllocationBack
import com.welsara.agent.home.vm.DeviceQueryVM
import com.ls.common.bean.PolicyItem
import com.ls.common.utils.WLFToast

class DeviceChoiceConfirm(
    private val count: MutableState<Int>,
    private val model: DeviceQueryVM,
    private val type: OperaType,
    private val navHostController: NavHostController,
    private val showTip: MutableState<Boolean>,
    private val policy: State<List<PolicyItem>>
) : Function0<Unit> {
    override fun invoke() {
        // The count state is kept in step with idMap by the list and select-all handlers. An empty
        // selection therefore stops here with a toast, before list[0] is read below.
        if (count.value <= 0) {
            WLFToast.normal("请选择终端")
            return
        }
        // The list follows the map's iteration order and feeds both the consistency checks and the
        // encoded terminals string.
        val list = model.idMap.value.values.toMutableList()
        //终端集合
        val terminals = Uri.encode(Gson().toJson(list.toMutableList()))

        //判断政策是否一致
        val filter = list.filter { it.policyCode == list[0].policyCode }
        // Every terminal must share the first one's policyCode, except for BACK; for example,
        // codes A, A, B give a filter size of 2 against a list size of 3, so the batch is refused.
        if (type != OperaType.BACK && filter.size != list.size) {
            WLFToast.normal("政策不一致，不可批量配置")
            return
        }
        when (type) {
            OperaType.ALLOCATE, OperaType.BACK -> {
                // ALLOCATE and BACK hand the list and the policy at policyIndex (or null when
                // there are no policies) to the previous entry's SavedStateHandle under
                // KEY_ALLOCATION_DEVICE. This is set before popping so that screen can read it
                // when shown again.
                navHostController.previousBackStackEntry?.savedStateHandle?.apply {
                    set(
                        "KEY_ALLOCATION_DEVICE",
                        AllocationBack(
                            list.toMutableList(),
                            if (policy.value.isEmpty()) null else policy.value[model.policyIndex.value]
                        )
                    )
                }
                navHostController.popBackStack()
            }

            //跳转到 费率变更
            OperaType.RATE -> navHostController.navigate(HomeRoute.DeviceRateUpdate.route + "?json=${terminals}")
            //跳转到 流量卡变更

            OperaType.FLOW -> {
                //判断网络模式是否一致
                val networkMode = list.filter { it.networkMode == list[0].networkMode }
                // A network-mode mismatch sets showTip instead of showing a toast, leaving the
                // message to whatever observes that state.
                if (networkMode.size != list.size) {
                    showTip.value = true
                    return
                }
                //判断机器类型是否一致
                val flow = list.filter { it.useType == list[0].useType }
                // Machine type is checked only after network mode, so a batch that differs in both
                // raises the tip rather than this toast.
                if (flow.size != list.size) {
                    WLFToast.normal("机器类型不一致，不可批量配置")
                    return
                }
                navHostController.navigate(HomeRoute.DeviceSIMUpdate.route + "?json=${terminals}")
            }

            //跳转到 VIP
            OperaType.VIP -> navHostController.navigate(HomeRoute.DeviceVIPUpdate.route + "?json=${terminals}")
            //跳转到 活动
            OperaType.ACTIVITY -> navHostController.navigate(HomeRoute.DeviceActivityUpdate.route + "?json=${terminals}&policyType=${policy.value[model.policyIndex.value].policyType}")
            else -> {}
        }
    }
}
