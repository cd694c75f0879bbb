/*
 * Acts as the search bar's submit callback: it stores the keyword on the view model, scrolls to
 * the top and reloads the paging list.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.my.bean.AuditItem
import com.welsara.agent.my.vm.AuditManagementListVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Search callback which sets keyword, scrolls to the top, and refreshes the list. */
internal class SearchSubmitAction(
    private val model: AuditManagementListVM,
    private val scope: CoroutineScope,
    private val items: LazyPagingItems<AuditItem>,
    private val lazyState: LazyListState,
) : (String) -> Unit {
    override fun invoke(keyWord: String) {
        model.keyWord = keyWord
        // The scroll runs in a coroutine, so refresh starts without waiting for the animation.
        scope.launch { lazyState.animateScrollToItem(0) }
        items.refresh()
    }
}
