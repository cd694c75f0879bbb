/*
 * From a coroutine, requests the tip for the package selected in vipState2, but only when the type
 * is 1. Any other type does nothing.
 */
package com.welsara.agent.home.ui.screen.device.vip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.welsara.agent.home.bean.VipSetMealBean
import com.welsara.agent.home.vm.VIPVM

suspend fun requestVipTip(
  typeState: MutableState<Int>,
  model: VIPVM,
  vipState2: MutableState<Int>,
  vipList: State<List<VipSetMealBean>>,
) {
  if (typeState.value == 1) {
    val currentList = vipList.value
    model.getTip(currentList[vipState2.value].vipCode)
  }
}
