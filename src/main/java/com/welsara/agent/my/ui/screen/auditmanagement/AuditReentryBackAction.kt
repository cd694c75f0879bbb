/*
 * Pops one entry off the navigation back stack on every invocation, nothing more.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.navigation.NavHostController

internal class AuditReentryBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
