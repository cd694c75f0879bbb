/*
 * Backs the select-all toggle. True builds a fresh map keyed by posTusn from every loaded snapshot
 * item, and false leaves it empty. Either way, the map replaces idMap and count is refreshed.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM
import kotlin.jvm.internal.Ref

class DeviceChoiceSelectAll(
    private val collectAsLazyPagingItems: Ref.ObjectRef<LazyPagingItems<Terminal>>,
    private val model: DeviceQueryVM,
    private val count: MutableState<Int>
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        val map = mutableMapOf<String, Terminal>()
        if (it) {//全选
            collectAsLazyPagingItems.element!!.itemSnapshotList.forEach {
                // Items sharing a posTusn collapse into one entry, with the last one kept.
                map[it!!.posTusn] = it
            }
        }
        model.setIdMap(map)
        count.value = model.idMap.value.size
    }
}
