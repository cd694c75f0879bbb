/*
 * Shows the clearing update result screen for the "type" string argument.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.clearing.ClearUpdateResultScreen

object ClearingUpdateResultDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing bundle or "type" key leaves type null, and nothing is drawn.
        val type = backStackEntry.arguments?.getString("type")
        if (type != null) {
            ClearUpdateResultScreen(type)
        }
    }
}
