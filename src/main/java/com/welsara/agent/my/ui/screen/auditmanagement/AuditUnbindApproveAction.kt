/*
 * Marks the pending decision as an approval by clearing the refuse flag, then sets show to true.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState

internal class AuditUnbindApproveAction(
    private val show: MutableState<Boolean>,
    private val isRefuseDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isRefuseDelegate.value = false
        show.value = true
    }
}
