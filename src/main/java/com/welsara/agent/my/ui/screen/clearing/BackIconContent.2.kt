/*
 * Composable lambda that draws a BackIcon whose click pops the back stack through a BackIconClick
 * bound to the same controller.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

data class BackIconContent(
    val navController: NavHostController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BackIcon(back = BackIconClick(navController))
    }
}
