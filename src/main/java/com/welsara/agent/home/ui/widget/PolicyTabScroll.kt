/*
 * Builds a no-argument callback that animates a pager to one fixed page index.
 */
package com.welsara.agent.home.ui.widget

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PolicyTabScroll(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // A coroutine is needed because animateScrollToPage suspends.
        scope.launch { pagerState.animateScrollToPage(index) }
    }
}
