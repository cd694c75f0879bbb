/*
 * Suspend block that SnSubmitLambda hands to scope.launch; it animates the list to item 0 and
 * returns when the scroll ends.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopAfterSnLambda(
    private val lazyState: LazyListState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        lazyState.animateScrollToItem(0)
    }
}
