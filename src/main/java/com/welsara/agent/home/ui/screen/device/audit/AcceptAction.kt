/*
 * Records an accept by clearing the shared refuse flag, then turns the show flag on; RefuseAction
 * does the same with the flag set.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.runtime.MutableState

internal class AcceptAction(
    private val show: MutableState<Boolean>,
    private val isRefuseDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isRefuseDelegate.value = false
        show.value = true
    }
}
