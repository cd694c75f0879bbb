/*
 * Fills a lazy list with one row per paged audit entry. Each row shows the current flag value, and
 * clicking a row opens that entry's detail screen.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.bean.AuditItem
import com.ls.common.ktx.itemsIndexed

class AuditScreenItems(private val items: LazyPagingItems<AuditItem>, private val state: State<Boolean>, private val navController: NavHostController) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each row reads state.value while composing, so a change to the flag recomposes it. The
        // detail route is the AuditInfo route followed by "/" and the entry id.
        scope.itemsIndexed(items) { _, item ->
            AuditItem(item!!, state.value) { navController.navigate(HomeRoute.AuditInfo.route + "/" + item.id) }
        }
    }
}
