/*
 * Passes the screen's filter and selection state holders through to QueryDraw and supplies the
 * action it runs afterward. That action clears the selected ids, syncs the count, closes the
 * dialog, clears the state flag, scrolls to the top and reloads the paged terminals.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun QueryDrawContent(
    type: OperaType,
    model: DeviceQueryVM,
    starInput: MutableState<String>,
    endInput: MutableState<String>,
    setValue: MutableState<String>,
    setValue2: MutableState<String>,
    simState: MutableState<Int>,
    typeState: MutableState<Int>,
    pIndex: MutableState<Int>,
    stateState: MutableState<Int>,
    vipState: MutableState<Int>,
    vipBindTypeState: MutableState<Int>,
    vipTipState: MutableState<Int>,
    activityState: MutableState<Int>,
    count: MutableState<Int>,
    showDialog: MutableState<Boolean>,
    state: MutableState<Boolean>,
    scope: CoroutineScope,
    collectAsLazyPagingItems: Ref.ObjectRef<LazyPagingItems<Terminal>>,
    lazyState: LazyListState,
) {
    QueryDraw(
        type,
        model,
        starInput,
        endInput,
        setValue,
        setValue2,
        simState,
        typeState,
        pIndex,
        stateState,
        vipState,
        vipBindTypeState,
        vipTipState,
        activityState,
    ) {
        model.setIdMap(mutableMapOf())
        // The count is read back from the model after the reset, so it matches whatever the model
        // now holds instead of assuming zero.
        count.value = model.idMap.value.size
        showDialog.value = false
        state.value = false
        // animateScrollToItem suspends, so it runs in a launched coroutine, and the refresh below
        // starts without waiting for the scroll.
        scope.launch {
            lazyState.animateScrollToItem(0, 0)
        }
        // The Ref may not hold paging items yet; the safe call skips the reload in that case.
        collectAsLazyPagingItems.element?.refresh()
    }
}
