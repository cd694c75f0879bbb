/*
 * Builds the submit callback. It marks the chosen packages as checked and passes them to
 * model.update with the type and setting values. When update calls back, it leaves a result for
 * the previous screen and pops back to it.
 */
package com.welsara.agent.home.ui.screen.device.vip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavHostController

import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.bean.VipSetMealBean
import com.welsara.agent.home.vm.VIPVM
import com.ls.common.utils.WLFToast

fun vipSubmitAction(
  typeState: MutableState<Int>,
  vipState: SnapshotStateMap<Int, Int>,
  vipState2: MutableState<Int>,
  model: VIPVM,
  isAllocation: Boolean,
  terminals: List<Terminal>,
  settingState: MutableState<Int>,
  vipList: State<List<VipSetMealBean>>,
  navController: NavHostController,
): () -> Unit {
  return label@{
    // Type 1 uses the single index in vipState2. Any other type needs at least one key in
    // vipState.
    if (typeState.value != 1 && vipState.isEmpty()) {
      WLFToast.normal("请选择VIP套餐")
      return@label
    }
    // The list is new, but its beans are the same objects as in vipList, so their checked flags
    // change in place.
    val list = ArrayList<VipSetMealBean>()
    list.addAll(vipList.value)
    list.forEach { it.checked = false }
    if (typeState.value == 1) {
      list[vipState2.value].checked = true
    } else {
      // Each key of vipState is used as an index into the list.
      vipState.keys.forEach { list[it].checked = true }
    }
    model.update(isAllocation, terminals, typeState.value, list, settingState.value) {
      // Allocation passes the callback's value back under KEY_ALLOCATION_VIP. Otherwise the
      // previous screen gets DEVICE_REFRESH set to true.
      if (isAllocation) {
        navController.previousBackStackEntry?.savedStateHandle?.set("KEY_ALLOCATION_VIP", it)
      } else {
        navController.previousBackStackEntry?.savedStateHandle?.set("DEVICE_REFRESH", true)
      }
      navController.popBackStack()
    }
  }
}
