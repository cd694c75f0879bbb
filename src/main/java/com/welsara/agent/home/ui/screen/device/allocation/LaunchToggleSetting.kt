/*
 * Toggles the view model's setting flag by launching a coroutine that sends the opposite of the
 * current state value.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.State

import com.welsara.agent.home.vm.AllocationVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * LaunchToggleSetting
 *
 * Toggles the model's setting flag in a coroutine scope.
 */
internal class LaunchToggleSetting(
    private val scope: CoroutineScope,
    private val model: AllocationVM,
    private val showSettingState: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The state is read when the coroutine runs, not when invoke is called.
        scope.launch { model.setSetting(showSettingState.value.not()) }
    }
}
