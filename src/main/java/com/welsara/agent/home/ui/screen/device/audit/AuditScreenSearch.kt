/*
 * Starts a new search by storing the keyword on the view model, scrolling the list back to the top
 * and reloading the paged items.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.home.bean.AuditItem
import com.welsara.agent.home.vm.AuditListVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AuditScreenSearch(private val model: AuditListVM, private val scope: CoroutineScope, private val items: LazyPagingItems<AuditItem>, private val lazyState: LazyListState) : (String) -> Unit {
    override fun invoke(it: String) {
        model.keyWord = it
        // The scroll runs in its own coroutine because animateScrollToItem suspends, so refresh is
        // called without waiting for the animation.
        scope.launch { lazyState.animateScrollToItem(0) }
        items.refresh()
    }
}
