/*
 * Factory object whose each call creates a new Boolean compose state, initially false.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AuditManagementShowDialogState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
