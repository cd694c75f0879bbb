/*
 * Handler that switches the query to status "1", marks the bound tab as selected and refreshes the
 * paged list. The status is written before refresh() so it is already set when the reload starts.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM

internal class SetStatusOneLambda(
    private val model: DeviceQueryVM,
    private val collectAsLazyPagingItems: LazyPagingItems<Terminal>,
    private val isBindState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        model.param.status = "1"
        isBindState.value = true
        collectAsLazyPagingItems.refresh()
    }
}
