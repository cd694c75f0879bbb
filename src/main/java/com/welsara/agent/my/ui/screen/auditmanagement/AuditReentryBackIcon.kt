/*
 * Renders BackIcon with an AuditReentryBackAction as its back callback, which pops one entry when
 * called.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

@Composable
internal fun AuditReentryBackIcon(navController: NavHostController) {
    BackIcon(back = AuditReentryBackAction(navController))
}
