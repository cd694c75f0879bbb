/*
 * Fills a LazyColumn from one of two item lists, chosen by pIndentOf, and renders each row with
 * RankItemContent.
 */
package com.welsara.agent.acquisition.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.welsara.agent.acquisition.bean.RankItem

internal class RankListContent(
    private val pIndent: State<Int>,
    private val data: State<List<RankItem>>,
    private val data2: State<List<RankItem>>,
    private val navController: NavHostController
) : LazyListScope.() -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // A result of 0 picks data, and anything else picks data2.
        val items = if (pIndentOf(pIndent) == 0) dataOf(data) else data2Of(data2)
        lazyColumn.items(
            count = items.size,
            key = null,
            contentType = ItemTypeFunction(items),
            itemContent = RankItemContent(items, pIndent, navController)
        )
    }
}
