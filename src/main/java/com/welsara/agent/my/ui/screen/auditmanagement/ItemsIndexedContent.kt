/*
 * Supplies the audit paging list's rows: auditItemContent wraps an ItemsIndexedContent holding the
 * blacklist state and nav controller, and returns a lambda that delegates each row to it. The row
 * picks a card by the item's type flag and opens that type's route.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.bean.AuditItem

/** Paging item renderer selecting between unbind and incremental apply rows. */
internal class ItemsIndexedContent(
    private val stateDelegate: State<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int, item: AuditItem?) {
        // A null item, or one with both flags false, renders nothing; unbind is checked first, so
        // an item with both flags shows the unbind card.
        if (item?.unbindTypeBol() == true) {
            AuditItem(item, stateDelegate.value) {
                navController.navigate(MyRoute.AuditManagementUnbind.route + "/" + item.id)
            }
        } else if (item?.incrApplyTypeBol() == true) {
            AuditReentryItem(item) {
                navController.navigate(MyRoute.AuditManagementReentry.route + "/" + item.id)
            }
        }
    }
}

/** The audit list's row content: the card of the item's type, opening its approval. */
internal fun auditItemContent(blackListState: State<Boolean>, navController: NavHostController): @Composable LazyItemScope.(Int, AuditItem?) -> Unit {
    val content = ItemsIndexedContent(blackListState, navController)
    return { index, item -> with(content) { invoke(index, item) } }
}
