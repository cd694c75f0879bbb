/*
 * Routes to the balance screen; the invoke operator lets the object be called like a composable
 * function.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.balance.BalanceScreen

/**
 * Navigation destination content that shows the balance screen.
 */
internal object BalanceDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // No arguments are read from the entry.
        BalanceScreen()
    }
}
