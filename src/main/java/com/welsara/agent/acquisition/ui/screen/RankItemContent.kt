/*
 * Draws one lazy-list row: it fetches the item by index and hands it to ListItem with a
 * pIndentOf-is-0 flag and an OpenRankAction click.
 */
package com.welsara.agent.acquisition.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.welsara.agent.acquisition.bean.RankItem

internal class RankItemContent(
    private val items: List<RankItem>,
    private val pIndent: State<Int>,
    private val navController: NavHostController
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The flag is read now, but the action rereads the state at click.
        ListItem(index, item, pIndentOf(pIndent) == 0, OpenRankAction(navController, item, pIndent))
    }
}
