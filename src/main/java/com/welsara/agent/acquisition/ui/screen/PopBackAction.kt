/*
 * Click handler that pops the top destination off the given navigation back stack.
 */
package com.welsara.agent.acquisition.ui.screen

import androidx.navigation.NavHostController

internal class PopBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
