/*
 * Ignores the animation scope and the back stack entry, so this destination reads no navigation
 * arguments.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.balance.CapitalScreen

/**
 * Navigation destination content that shows the capital screen.
 */
internal object CapitalDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CapitalScreen()
    }
}
