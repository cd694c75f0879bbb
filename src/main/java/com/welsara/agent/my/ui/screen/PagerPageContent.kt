/*
 * Picks the data for one pager page: page 0 gets model.inDoing, every other page gets
 * model.inDown, and only page 1 passes true as the first argument.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.runtime.Composable

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.welsara.agent.my.vm.MyFaceBackCountVM

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun PagerScope.PagerPageContent(page: Int, model: MyFaceBackCountVM) {
    MyFaceBackPage(
        page == 1,
        if (page == 0) model.inDoing else model.inDown
    )
}
