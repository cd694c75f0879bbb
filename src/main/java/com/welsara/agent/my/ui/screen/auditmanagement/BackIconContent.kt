/*
 * Renders the shared back icon for a title bar; a click pops the navigation back stack, so the
 * previous destination reappears.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

/** Title back icon with popBackStack handler. */
internal class BackIconContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        BackIcon { navController.popBackStack() }
    }
}
