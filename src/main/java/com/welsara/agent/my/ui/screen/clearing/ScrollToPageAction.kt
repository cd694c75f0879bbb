/*
 * Holds a scope, pager state and target index, so a plain no-argument callback can start the
 * suspending page scroll.
 */
package com.welsara.agent.my.ui.screen.clearing

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
private class ScrollToPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Each call starts a new coroutine in the given scope, and that coroutine ends if the
        // scope is cancelled.
        scope.launch {
            scrollToPageSuspend(pagerState, index)
        }
    }
}
