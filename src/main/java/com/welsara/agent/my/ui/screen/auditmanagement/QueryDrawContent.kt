/*
 * Shows the query drawer for the selected business type; its callback hides the dialog, scrolls
 * the list to the top, sets the view model's type filter and reloads the paging data.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.my.bean.AuditItem
import com.welsara.agent.my.vm.AuditManagementListVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Filter drawer content which closes the dialog, scrolls to the top, and applies the selected type. */
internal class QueryDrawContent(
    private val businessTypeState: MutableState<Int>,
    private val showDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val model: AuditManagementListVM,
    private val items: LazyPagingItems<AuditItem>,
    private val lazyState: LazyListState,
) {
    @Composable
    operator fun invoke() {
        QueryDraw(businessTypeState) {
            showDialog.value = false
            scope.launch { lazyState.animateScrollToItem(0) }
            // The state holds an index into businessTypeList and must be in range; the code is
            // stored before refresh so the reload filters by it.
            model.queryTypeListStr = businessTypeList[businessTypeState.value].code
            items.refresh()
        }
    }
}
