/*
 * Maps the audit management route to its screen; the invoke operator lets callers use the object
 * like a composable function.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.auditmanagement.AuditManagementScreen

/**
 * Navigation destination content that shows the audit management screen.
 */
internal object AuditManagementDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The animation scope and back stack entry go unused here.
        AuditManagementScreen()
    }
}
