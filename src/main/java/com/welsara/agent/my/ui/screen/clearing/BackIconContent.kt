/*
 * Wraps the shared back icon so that tapping it pops one entry off the given navigation back
 * stack.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

class BackIconContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        BackIcon(back = NavigateBackAction(navController))
    }
}
