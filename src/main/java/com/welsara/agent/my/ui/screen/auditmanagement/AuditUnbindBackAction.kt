/*
 * Pops the navigation back stack by one entry whenever invoked; nothing else changes.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.navigation.NavHostController

internal class AuditUnbindBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
