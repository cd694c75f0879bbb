/*
 * Callback taking a serial-number string. It stores the string in model.param.sn, starts an
 * animated scroll to the top in a separate coroutine, and refreshes the paged list. Because sn is
 * written first, the new value is already set when the reload starts.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SnSubmitLambda(
    private val model: DeviceQueryVM,
    private val scope: CoroutineScope,
    private val collectAsLazyPagingItems: LazyPagingItems<Terminal>,
    private val lazyState: LazyListState,
) : (String) -> Unit {

    override fun invoke(it: String) {
        model.param.sn = it
        scope.launch(block = ScrollToTopAfterSnLambda(lazyState))
        collectAsLazyPagingItems.refresh()
    }
}
