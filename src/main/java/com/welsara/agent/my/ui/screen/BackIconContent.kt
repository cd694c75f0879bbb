/*
 * Renders the shared back icon and wires its tap to pop the current destination off the navigation
 * back stack.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

@Composable
internal fun BackIconContent(
    navController: NavHostController,
) {
    BackIcon {
        navController.popBackStack()
    }
}
