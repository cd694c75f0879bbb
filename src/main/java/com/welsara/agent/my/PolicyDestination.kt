/*
 * Routes to the policy screen; invoke lets callers use the object like a composable function.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.PolicyScreen

/**
 * Navigation destination content that shows the policy screen.
 */
internal object PolicyDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The scope and entry parameters are not used.
        PolicyScreen()
    }
}
