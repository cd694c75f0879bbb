/*
 * Renders AuditManagementReentryScreen for the record whose id arrives as the entry's string
 * argument.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.welsara.agent.my.ui.screen.auditmanagement.AuditManagementReentryScreen

object AuditManagementReentryDestination {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // If arguments or the id string is null, the block is skipped and nothing is drawn.
        entry.arguments?.getString("id")?.also {
            AuditManagementReentryScreen(it)
        }
    }
}
