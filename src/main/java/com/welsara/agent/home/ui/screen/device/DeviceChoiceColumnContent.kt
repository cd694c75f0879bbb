/*
 * Lays out the device-choice body, made of policy tabs (hidden for BACK), a swipe-refresh list of
 * paged terminals with per-item checks, and a bottom bar for select-all and submit. The selection
 * lives in the view model. count and stateFlag are UI mirrors that are re-read from it after each
 * change. Callbacks read pagingItems.element when they run, so they always see the Ref's current
 * list.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems

import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.ui.widget.Bottom
import com.welsara.agent.home.vm.DeviceQueryVM
import com.ls.common.bean.PolicyItem
import com.ls.common.widget.SwipeRefreshList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun DeviceChoiceColumnContent(
    type: OperaType,
    model: DeviceQueryVM,
    pagingItems: Ref.ObjectRef<LazyPagingItems<Terminal>?>,
    lazyState: LazyListState,
    stateFlag: MutableState<Boolean>,
    count: MutableState<Int>,
    btnTxt: Ref.ObjectRef<String>,
    scope: CoroutineScope,
    simState: State<Boolean>,
    navController: NavHostController,
    showTip: MutableState<Boolean>,
    policy: State<List<PolicyItem>>,
) {
    Column(Modifier) {
        // the policy tabs are hidden when handing devices back
        if (type != OperaType.BACK) {
            PolicyTab(model) {
                // Changing policy resets the mirrors and the model's selection before reloading,
                // so checks from the previous policy do not carry over. scrollToItem suspends,
                // hence the launch.
                count.value = 0
                stateFlag.value = false
                model.clearChecked()
                pagingItems.element?.refresh()
                scope.launch { lazyState.scrollToItem(0) }
            }
        }
        // While the Ref is null, only the tabs are drawn, with no list and no bottom bar.
        val items = pagingItems.element
        if (items != null) {
            SwipeRefreshList(items, Modifier.weight(1f), state = lazyState) {
                items(items.itemCount) { index ->
                    val terminal = pagingItems.element?.get(index) ?: return@items
                    // count is re-read from the model instead of being adjusted by one.
                    DeviceChoiceItem(terminal, type, simState.value) { checked ->
                        model.check(terminal, checked)
                        count.value = model.checkedCount()
                        // This is true only when every loaded item is checked: with 20 loaded and
                        // 20 checked it is true, and with 19 checked it is false.
                        stateFlag.value = count.value == (pagingItems.element?.itemCount ?: 0)
                    }
                }
            }
            Bottom(
                stateFlag,
                count,
                btnTxt.element,
                { checked ->
                    model.checkAll(pagingItems.element?.itemSnapshotList?.items.orEmpty(), checked)
                    // Select-all covers only the loaded snapshot items, which skips null
                    // placeholders.
                    count.value = model.checkedCount()
                },
                {
                    // Submitting needs at least one check. Outside BACK, an empty policy list
                    // shows the tip instead.
                    if (count.value > 0) {
                        if (type != OperaType.BACK && policy.value.isEmpty()) {
                            showTip.value = true
                        } else {
                            model.submit(type, navController)
                        }
                    }
                },
            )
        }
    }
}
