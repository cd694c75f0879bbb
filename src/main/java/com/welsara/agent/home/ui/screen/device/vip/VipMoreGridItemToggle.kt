/*
 * Toggles item in a shared snapshot map: a present key is removed, and an absent one is added
 * mapped to itself.
 */
package com.welsara.agent.home.ui.screen.device.vip

import androidx.compose.runtime.snapshots.SnapshotStateMap

class VipMoreGridItemToggle(
    private val index: SnapshotStateMap<Int, Int>,
    private val item: Int
) : () -> Unit {
    override fun invoke() {
        if (index.containsKey(item)) {
            index.remove(item)
        } else {
            index[item] = item
        }
    }
}
