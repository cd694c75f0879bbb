/*
 * Composable lambda object that renders QueryDraw in DEFAULT mode and passes the shared filter
 * states through unchanged.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM
import kotlinx.coroutines.CoroutineScope

internal class QueryDrawContent(
    private val model: DeviceQueryVM,
    private val starInput: MutableState<String>,
    private val endInput: MutableState<String>,
    private val setValueState: MutableState<String>,
    private val setValueState2: MutableState<String>,
    private val simState: MutableState<Int>,
    private val typeState: MutableState<Int>,
    private val pIndex: MutableState<Int>,
    private val stateState: MutableState<Int>,
    private val vipState: MutableState<Int>,
    private val vipBindTypeState: MutableState<Int>,
    private val vipTipState: MutableState<Int>,
    private val activityState: MutableState<Int>,
    private val showDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val collectAsLazyPagingItems: LazyPagingItems<Terminal>,
    private val lazyState: LazyListState,
    private val isBindState: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Arguments are positional, so their order must match QueryDraw's parameter list. The
        // MutableState objects belong to the caller, so any change QueryDraw makes to them is seen
        // by every other holder of the same objects. The last argument is a new BindFilterLambda;
        // invoking it closes the dialog, scrolls to the top, sets isBindState from
        // model.param.status and refreshes the paging items.
        QueryDraw(
            OperaType.DEFAULT, model, starInput, endInput,
            setValueState, setValueState2, simState, typeState, pIndex, stateState,
            vipState, vipBindTypeState, vipTipState, activityState,
            BindFilterLambda(showDialog, scope, model, collectAsLazyPagingItems, lazyState, isBindState)
        )
    }
}
