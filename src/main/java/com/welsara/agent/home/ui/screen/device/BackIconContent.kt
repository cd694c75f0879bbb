/*
 * Wraps the shared back icon so its tap handler reads and clears the caller-owned dialog flag
 * before it falls back to navigation.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.ls.common.widget.BackIcon

@Composable
fun BackIconContent(
    showDialog: MutableState<Boolean>,
    navController: NavHostController,
) {
    // Back closes an open dialog first, otherwise leaves the screen
    BackIcon {
        if (showDialog.value) {
            showDialog.value = false
        } else {
            // popBackStack leaves the screen only when the back stack has an earlier destination.
            navController.popBackStack()
        }
    }
}
