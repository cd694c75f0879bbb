/*
 * Composable content lambda that draws a BackIcon whose click pops the navigation back stack
 * through PopBackAction.
 */
package com.welsara.agent.acquisition.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

internal class BackIconContent(private val navController: NavHostController) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BackIcon(true, PopBackAction(navController))
    }
}
