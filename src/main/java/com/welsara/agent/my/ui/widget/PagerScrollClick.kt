/*
 * A click callback that launches a coroutine in the given scope to animate the pager to its fixed
 * page index.
 */
package com.welsara.agent.my.ui.widget

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerScrollClick(private val scope: CoroutineScope, private val pagerState: PagerState, private val index: Int): () -> Unit {

    override fun invoke() {
        scrollToPage()
    }

    fun scrollToPage() {
        // The scroll is a suspend call, so invoke returns before the animation finishes.
        scope.launch {
            pagerState.animateScrollToPage(page = index)
        }
    }
}
