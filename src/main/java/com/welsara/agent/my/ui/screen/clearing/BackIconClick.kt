/*
 * Click handler that pops the navigation back stack, leaving the current screen.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.navigation.NavHostController

data class BackIconClick(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
