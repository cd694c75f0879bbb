/*
 * Inverts the shared audit status flag on every invocation, same as AuditStatusToggle.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState

internal class AuditStatusToggleAlt(
    private val auditStatus: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        auditStatus.value = !auditStatus.value
    }
}
