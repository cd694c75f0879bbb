/*
 * Builds a no-argument callback that stores one fixed tab index as the shared selection.
 */
package com.welsara.agent.home.ui.widget

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PolicyTabSelect(
    private val scope: CoroutineScope,
    private val selectedTabIndex: MutableState<Int>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Any composable reading this state, such as a tab label, recomposes after the write.
        scope.launch { selectedTabIndex.value = index }
    }
}
