/*
 * Routes to the permission screen; invoke takes the animation scope and back stack entry, so the
 * object can be called like a composable function.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.PermissionScreen

/**
 * Navigation destination content that shows the permission screen.
 */
internal object SysPermissionDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Neither parameter is read, and the screen is built with no arguments.
        PermissionScreen()
    }
}
