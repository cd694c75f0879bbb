/*
 * Renders a back button whose click pops the current destination off the navigation stack, and can
 * be passed wherever a composable lambda is expected.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

class AuditScreenBackIcon(private val navController: NavHostController) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BackIcon { navController.popBackStack() }
    }
}
