package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.auditmanagement.AuditManagementRecordScreen

/**
 * Navigation destination content that shows the audit management record screen.
 */
internal object AuditManagementRecordDestination {
    /**
     * The scope and back stack entry are not used. The record screen takes no route arguments, so
     * it always opens the same way.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No arguments are passed, so every entry opens the same record screen.
        AuditManagementRecordScreen()
    }
}
