/*
 * Factory object whose each call creates a new Int compose state starting at 0.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AuditManagementQueryDrawState : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(0)
}
