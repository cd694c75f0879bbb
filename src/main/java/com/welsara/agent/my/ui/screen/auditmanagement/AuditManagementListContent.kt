/*
 * Draws a paged list of AuditItem rows inside a SwipeRefreshList that fills the leftover height of
 * the given column. The items, list scroll state, dialog-visibility state and nav controller are
 * stored at construction. invoke must run inside composition, and each row's content comes from
 * auditItemContent, built with the same dialog state and nav controller.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.my.bean.AuditItem
import com.ls.common.ktx.itemsIndexed
import com.ls.common.widget.SwipeRefreshList

internal class AuditManagementListContent(
    private val items: LazyPagingItems<AuditItem>,
    private val column: ColumnScope,
    private val lazyState: LazyListState,
    private val showDialog: State<Boolean>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        SwipeRefreshList(items, with(column) {
            // weight is only defined in ColumnScope, so with(column) brings it in; 1f gives the
            // list all height the column's unweighted children leave.
            Modifier.weight(1f)
        }, state = lazyState, listContent = {
            itemsIndexed(items, auditItemContent(showDialog, navController))
        })
    }
}
