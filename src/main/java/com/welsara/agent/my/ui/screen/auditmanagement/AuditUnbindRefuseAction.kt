/*
 * Sets the refuse flag to true and then show to true; the done actions skip their success toast
 * while this flag is true.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState

internal class AuditUnbindRefuseAction(
    private val show: MutableState<Boolean>,
    private val isRefuseDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isRefuseDelegate.value = true
        show.value = true
    }
}
