/*
 * Gives the pager's suspending scrollToPage call a single shared entry point.
 */
package com.welsara.agent.my.ui.screen.clearing

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun scrollToPageSuspend(pagerState: PagerState, index: Int) =
    pagerState.scrollToPage(index)
