/*
 * Draws a back icon that, when clicked, pops the current entry off the navigation back stack.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

class ForgetPayPwdBackIcon(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke() {
        BackIcon { navController.popBackStack() }
    }

}
