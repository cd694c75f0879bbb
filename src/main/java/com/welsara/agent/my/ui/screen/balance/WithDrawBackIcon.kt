/*
 * A composable back icon whose tap pops the navigation back stack once; the Boolean result of the
 * pop is ignored.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

private class WithDrawBackIcon(
    private val navController: NavHostController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BackIcon(back = {
            navController.popBackStack()
        })
    }

}
