/*
 * Records a refusal by setting the shared refuse flag, then turns the show flag on; AcceptAction
 * mirrors this with false.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.runtime.MutableState

internal class RefuseAction(
    private val show: MutableState<Boolean>,
    private val isRefuseDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isRefuseDelegate.value = true
        show.value = true
    }
}
