/*
 * Suspend block that animates the given list to item 0 and returns only once the scroll animation
 * has finished.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopEffect(
    private val lazyState: LazyListState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        lazyState.animateScrollToItem(0)
    }
}
