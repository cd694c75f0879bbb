/*
 * Shows a back icon. Pressing it pops the current destination off the navigation back stack.
 */
package com.welsara.agent.home.ui.screen.device.vip

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

@Composable
fun VipUpdateBackIcon(navController: NavHostController) {
    BackIcon(back = { navController.popBackStack() })
}
