/*
 * A composable back icon that pops the current destination off the stack of the nav controller
 * passed in.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

internal class DeviceManagerBackIcon (
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        BackIcon { navController.popBackStack() }
    }

}
