/*
 * Builds the confirm callback. It requests the tip for the package at the selected index and then
 * sets the setting state back to 0.
 */
package com.welsara.agent.home.ui.screen.device.vip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.welsara.agent.home.bean.VipSetMealBean
import com.welsara.agent.home.vm.VIPVM

fun vipConfirmAction(
  model: VIPVM,
  vipState2: MutableState<Int>,
  settingState: MutableState<Int>,
  vipList: State<List<VipSetMealBean>>,
): () -> Unit {
  return {
    val currentList = vipList.value
    // vipState2 must be a valid index into the current list, or the lookup throws.
    model.getTip(currentList[vipState2.value].vipCode)
    settingState.value = 0
  }
}
