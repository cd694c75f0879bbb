/*
 * Builds the body of the terminal picker: an optional policy tab row, then the swipe-refresh list
 * of paged terminals above the selection bar. The selection lives in count and stateFlag. The tab
 * callback resets them, and the row, select-all and confirm handlers receive them. The list and
 * select-all share one holder of the paged items.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.ls.common.bean.PolicyItem
import com.ls.common.widget.SwipeRefreshList
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.ui.widget.Bottom
import com.welsara.agent.home.vm.DeviceQueryVM
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The batch picker's list: the policy tabs (not when calling back), the terminals to tick, and the bar
 * that ticks all loaded ones or goes on with the selection ([title1] on its button).
 */
@Composable
internal fun DeviceListContent(
    type: OperaType,
    model: DeviceQueryVM,
    items: LazyPagingItems<Terminal>?,
    lazyState: LazyListState,
    stateFlag: MutableState<Boolean>,
    count: MutableState<Int>,
    title1: String,
    scope: CoroutineScope,
    stateSim: Boolean,
    navController: NavHostController,
    showTip: MutableState<Boolean>,
    policy: List<PolicyItem>,
) {
    // Passed on as State, so handlers built here read the latest flag and policy list when they
    // run, not the values from the composition that made them.
    val sim = rememberUpdatedState(stateSim)
    val policies = rememberUpdatedState(policy)
    Column {
        if (type != OperaType.BACK) {
            PolicyTab(model) {
                // This callback clears the count and the flag, reloads the pages and scrolls to
                // the top, so no ticks carry over into the reloaded list.
                count.value = 0
                stateFlag.value = false
                items?.refresh()
                scope.launch { lazyState.scrollToItem(0) }
            }
        }
        // Without paged items, only the tabs are drawn.
        if (items == null) return@Column
        val ref = Ref.ObjectRef<LazyPagingItems<Terminal>>().apply { element = items }
        SwipeRefreshList(items, Modifier.weight(1f), state = lazyState, listContent = DeviceChoiceListContent(ref, type, model, count, stateFlag, sim))
        Bottom(stateFlag, count, title1, DeviceChoiceSelectAll(ref, model, count), DeviceChoiceConfirm(count, model, type, navController, showTip, policies))
    }
}
