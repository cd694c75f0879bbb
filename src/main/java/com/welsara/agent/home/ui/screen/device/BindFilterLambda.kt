/*
 * Callback taking a Boolean that it ignores; it closes the dialog, scrolls the list to its top,
 * syncs the bound-tab flag with the model's status, then refreshes the paged terminal list.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BindFilterLambda(
    private val showDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val model: DeviceQueryVM,
    private val collectAsLazyPagingItems: LazyPagingItems<Terminal>,
    private val lazyState: LazyListState,
    private val isBindState: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        showDialog.value = false
        // The scroll runs in its own coroutine, so the steps below go on without waiting for the
        // animation to end.
        scope.launch(block = ScrollToTopAfterBindLambda(lazyState))
        // The bound tab follows the status chosen in the filter ("1" = bound).
        isBindState.value = model.param.status == "1"
        collectAsLazyPagingItems.refresh()
    }
}
