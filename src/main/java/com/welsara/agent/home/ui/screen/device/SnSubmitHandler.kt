/*
 * Applies a submitted serial-number filter to the shared query parameters, resets the selection
 * and count, scrolls to the top and reloads the paged terminals.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import com.welsara.agent.home.bean.SubAgentBean
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnSubmitHandler(
    private val collectAsLazyPagingItems: Ref.ObjectRef<LazyPagingItems<Terminal>>,
    private val model: DeviceQueryVM,
    private val count: MutableState<Int>,
    private val scope: CoroutineScope,
    private val type: OperaType,
    private val user: SubAgentBean?,
    private val state: MutableState<Boolean>,
    private val lazyState: LazyListState,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Nothing happens until the paging items Ref is assigned, and the submitted text is
        // dropped, not kept.
        if (collectAsLazyPagingItems.element != null) {
            // The filter is stored on the model before the refresh at the end is issued.
            model.param.sn = it
            model.setIdMap(mutableMapOf())
            count.value = model.idMap.value.size
            scope.launch {
                lazyState.animateScrollToItem(0, 0)
            }
            if (OperaType.BACK == type) {
                // For BACK the user must be non-null, or the !! throws NullPointerException.
                model.param.agentNo = user!!.agentNo
            }
            state.value = false
            collectAsLazyPagingItems.element?.refresh()
        }
    }
}
