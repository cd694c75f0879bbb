/*
 * Renders a back icon as a composable function object, and tapping the icon pops the navigation
 * back stack through PopBackAction.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

internal class BackIconContent(
    private val navHostController: NavHostController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BackIcon(back = PopBackAction(navHostController = navHostController))
    }
}
