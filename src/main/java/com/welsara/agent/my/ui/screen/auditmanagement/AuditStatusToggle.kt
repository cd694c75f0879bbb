/*
 * Flips the shared boolean audit status on each call, true to false and back.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState

internal class AuditStatusToggle(
    private val auditStatus: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        auditStatus.value = !auditStatus.value
    }
}
