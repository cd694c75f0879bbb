/*
 * Composable back button that pops the navigation back stack when BackIcon fires its click
 * callback.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

class BackIconContent(
    private val navController: NavHostController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BackIcon { navController.popBackStack() }
    }
}
