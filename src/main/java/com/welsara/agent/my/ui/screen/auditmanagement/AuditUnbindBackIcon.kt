/*
 * Shows BackIcon wired to an AuditUnbindBackAction, whose invocation pops one entry off the back
 * stack.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

@Composable
internal fun AuditUnbindBackIcon(navController: NavHostController) {
    BackIcon(back = AuditUnbindBackAction(navController))
}
