/*
 * Turns a back-stack pop into a plain no-argument function value that callbacks can accept.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.navigation.NavHostController

internal class NavigateBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
