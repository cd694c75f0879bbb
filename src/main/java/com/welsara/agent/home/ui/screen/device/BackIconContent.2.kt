/*
 * Composable lambda object that draws a BackIcon; its click closes the dialog while showDialog is
 * true, otherwise pops the navigation back stack.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

internal class BackIconContent(
    private val showDialog: MutableState<Boolean>,
    private val navController: NavHostController,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BackIcon { PopBackOrDismissLambda(showDialog, navController).invoke() }
    }
}
