/*
 * Shows the common BackIcon widget, whose action pops the current destination from the given
 * navigation controller's back stack.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

@Composable
internal fun AuditBackIcon(navController: NavHostController) {
    BackIcon {
        navController.popBackStack()
    }
}
