/*
 * Builds a grid click callback that stores this item's index as the selection and then calls back.
 */
package com.welsara.agent.home.ui.screen.device.vip

import androidx.compose.runtime.MutableState

fun vipGridSelectAction(
  selectedIndex: MutableState<Int>,
  itemIndex: Int,
  back: () -> Unit,
): () -> Unit {
  return {
    selectedIndex.value = itemIndex
    back()
  }
}
