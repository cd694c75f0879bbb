package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.State
import com.welsara.agent.home.vm.DeviceQueryVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Selects the tapped policy and navigates back, unless it is already the selected one.
internal class PolicyTabItemClick(
    private val scope: CoroutineScope,
    private val index: Int,
    private val model: DeviceQueryVM,
    private val back: () -> Unit,
    private val policyIndexDelegate: State<Int>
): () -> Unit {

    override fun invoke() {
        scope.launch {
            // The check runs inside the launched coroutine, so it reads the selected index at run
            // time, not at click time; tapping the current policy does nothing.
            if (index != policyIndexDelegate.value) {
                model.setPolicyIndex(index)
                back()
            }
        }
    }

}
