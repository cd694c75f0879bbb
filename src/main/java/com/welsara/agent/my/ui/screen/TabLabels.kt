/*
 * Renders one clickable label per entry in tabs, styled by whether its index is the pager's
 * current page. Tapping a label moves the pager, which changes currentPage and restyles the
 * labels. Reading the count states during composition makes the labels recompose when the counts
 * change.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.pingFangFamily

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun TabLabels(
    tabs: MutableState<List<String>>, scope: CoroutineScope, pagerState: PagerState,
    inDoingCount: State<Int>, inDownCount: State<Int>
) {
    tabs.value.forEachIndexed { index, content ->
        val modifier: Modifier = Modifier
            .fillMaxHeight()
            .clickableNotBg {
                // scrollToPage is a suspend function, so it runs in a coroutine launched from the
                // given scope.
                scope.launch {
                    pagerState.scrollToPage(index)
                }
            }
        Box(modifier, contentAlignment = Alignment.Center) {
            // Index 0 reads inDoingCount; any other index reads inDownCount.
            val tabCount = if (index == 0) inDoingCount.value else inDownCount.value
            // The count is appended in parentheses to a fixed label, so a count of 3 ends in (3).
            val num = if (index == 0) "处理中($tabCount)" else "已完成($tabCount)"
            // The current page's label uses onSurface and medium weight; the others use secondary
            // and normal weight.
            Text(
                text = num,
                color = if (index == pagerState.currentPage) MaterialTheme.colors.onSurface else MaterialTheme.colors.secondary,
                fontSize = 15.sp,
                fontWeight = if (index == pagerState.currentPage) FontWeight.Medium else FontWeight.Normal, fontFamily = pingFangFamily
            )
        }
    }
}
