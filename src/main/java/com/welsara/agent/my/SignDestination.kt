/*
 * Renders SignScreen with the name string argument taken from the back-stack entry.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.welsara.agent.my.ui.screen.balance.sign.SignScreen

object SignDestination {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A missing name, or missing arguments, falls back to an empty string, so the screen
        // always renders.
        SignScreen(entry.arguments?.getString("name") ?: "")
    }
}
