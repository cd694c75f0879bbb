/*
 * Routes to the clearing screen through an invoke operator, and unlike the other destinations
 * here, this object is public.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.clearing.ClearingScreen

object ClearingDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ClearingScreen()
    }
}
