/*
 * Fills the selection list with one row per paged terminal, picking the row composable by
 * operation type. Every row shares idMap and the same callback. After each tap, the callback
 * recomputes the selected count and an all-selected flag from idMap.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM
import com.ls.common.ktx.items
import kotlin.jvm.internal.Ref

class DeviceChoiceListContent(
    private val collectAsLazyPagingItems: Ref.ObjectRef<LazyPagingItems<Terminal>>,
    private val type: OperaType,
    private val model: DeviceQueryVM,
    private val count: MutableState<Int>,
    private val state: MutableState<Boolean>,
    private val stateSim: State<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope): Unit = lazyListScope.run {
        items(collectAsLazyPagingItems.element!!) {
            // The all-selected flag is true only when idMap holds as many entries as the paging
            // items currently loaded; for example, 20 selected of 20 loaded gives true, and
            // loading a further page makes it false again.
            val back = {
                model.addIdMap(it!!)
                count.value = model.idMap.value.size
                state.value = model.idMap.value.size == collectAsLazyPagingItems.element!!.itemCount
            }
            when (type) {
                OperaType.ALLOCATE, OperaType.BACK -> ChoiceDeviceItem(it!!, model.idMap, back)
                OperaType.RATE -> RateItem(it!!, model.idMap, back)
                // Only the SIM row also receives stateSim, read when this row is composed.
                OperaType.FLOW -> SIMItem(it!!, model.idMap, stateSim.value, back)
                OperaType.VIP -> VIPItem(it!!, model.idMap, back)
                OperaType.ACTIVITY -> ActivityItem(it!!, model.idMap, back)
                else -> {}
            }
        }
    }
}
