/*
 * Shows the audit info screen for the "id" string argument of the back stack entry.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.home.ui.screen.device.audit.AuditInfoScreen

object AuditManagementUnbindDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the arguments bundle or the "id" key is missing, id is null and this destination
        // draws nothing.
        val id = backStackEntry.arguments?.getString("id")
        if (id != null) {
            AuditInfoScreen(id)
        }
    }
}
