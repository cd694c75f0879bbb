/*
 * A click callback that writes this tab's index into the shared selected-index state, which
 * changes how each TabLabel reading that state is styled.
 */
package com.welsara.agent.my.ui.widget

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabSelectClick(
    private val scope: CoroutineScope,
    private val selectedTabIndex: MutableState<Int>,
    private val index: Int,
): () -> Unit {

    override fun invoke() {
        select()
    }

    fun select() {
        // The write runs in a launched coroutine, so it may land after invoke returns.
        scope.launch {
            selectedTabIndex.value = index
        }
    }
}
