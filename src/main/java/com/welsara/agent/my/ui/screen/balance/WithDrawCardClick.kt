/*
 * A click handler that shows the card sheet only when type is "PROFIT" and there is more than one
 * settle-info entry; with zero or one entry nothing happens.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State

import com.ls.common.bean.SubAgentAuthInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class WithDrawCardClick(
    private val scope: CoroutineScope,
    private val list: State<List<SubAgentAuthInfo.SettleInfoBean>>,
    private val type: String,
    private val cardState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        if (list.value.size > 1) {
            scope.launch {
                // The size is read again because the list state can change between the click and
                // the moment the coroutine runs.
                if (type == "PROFIT" && list.value.size > 1) {
                    cardState.show()
                }
            }
        }
    }
}
