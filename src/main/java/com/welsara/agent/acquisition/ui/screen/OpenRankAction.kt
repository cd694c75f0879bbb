/*
 * Click handler that opens a web page for one agent row, with the row's agentNo in its query.
 */
package com.welsara.agent.acquisition.ui.screen

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.welsara.agent.acquisition.bean.RankItem
import com.ls.common.repository.H5Path
import com.ls.common.web.startWeb

internal class OpenRankAction(
    private val navController: NavHostController,
    private val data: RankItem,
    private val pIndent: State<Int>
) : () -> Unit {
    override fun invoke() {
        // The state is read at click time, not at creation, and any nonzero result makes the click
        // do nothing.
        if (pIndentOf(pIndent) == 0) {
            startWeb(
                navController,
                H5Path.AGENT_H5_RANK_AGENT + "?agentNo=" + data.agentNo + "&expandWay=AGENT"
            )
        }
    }
}
