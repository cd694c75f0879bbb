/*
 * Packages the list reset as a reusable no-argument function object: scroll to top, clear the
 * selected ids, sync the count, clear the state flag and reload the paged terminals, leaving the
 * dialog flag untouched.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing () -> Unit lets an instance be passed wherever a plain callback is expected.
 */
class ResetListAction(
    private val scope: CoroutineScope,
    private val model: DeviceQueryVM,
    private val count: MutableState<Int>,
    private val state: MutableState<Boolean>,
    private val collectAsLazyPagingItems: Ref.ObjectRef<LazyPagingItems<Terminal>>,
    private val lazyState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            lazyState.animateScrollToItem(0, 0)
        }
        model.setIdMap(mutableMapOf())
        count.value = model.idMap.value.size
        state.value = false
        collectAsLazyPagingItems.element?.refresh()
    }
}
