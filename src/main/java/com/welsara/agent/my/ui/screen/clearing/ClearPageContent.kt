/*
 * Renders one pager page by handing the settlement entry at that page's index, together with the
 * view model, to ClearPage.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.welsara.agent.my.vm.ClearVM
import com.ls.common.bean.SubAgentAuthInfo

@OptIn(ExperimentalPagerApi::class)
private class ClearPageContent(
    private val model: ClearVM,
    private val list: State<List<SubAgentAuthInfo.SettleInfoBean>>,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Reading list.value during composition redraws the page when the list changes; page must
        // be below the list size or indexing throws.
        ClearPage(list.value[page], model)
    }
}
