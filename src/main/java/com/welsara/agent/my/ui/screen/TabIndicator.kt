/*
 * Draws the animated bar beneath the selected pager tab. It looks up the current page's tab
 * position and animates the bar's width and left offset with the same 250 ms easing, so the bar
 * slides and resizes together when the page changes.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.ls.common.theme.CFCC91A

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun TabIndicator(pagerState: PagerState, tabPositions: List<TabPosition>) {
    // currentPage must be a valid index into tabPositions, otherwise this lookup throws
    // IndexOutOfBoundsException.
    val currentTab = tabPositions[pagerState.currentPage]
    // The bar is a quarter of the tab width, so an 80dp tab targets a 20dp bar.
    val indicatorWidth by animateDpAsState(
        targetValue = currentTab.width / 4,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )
    // Keeps the indicator centered under the current tab.
    val indicatorOffset by animateDpAsState(
        targetValue = currentTab.left + (currentTab.width / 2 - indicatorWidth / 2),
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )

    // The offset uses the animated width rather than its target. For a tab at left 100dp, width
    // 80dp and a settled width of 20dp, it lands at 100 + (40 - 10) = 130dp. fillMaxWidth followed
    // by wrapContentSize(BottomStart) pins the 4dp bar to the bottom-left before the offset moves
    // it right.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(align = Alignment.BottomStart)
            .offset(x = indicatorOffset)
            .height(4.dp)
            .background(CFCC91A, RoundedCornerShape(2.dp))
            .width(indicatorWidth)
    )
}
