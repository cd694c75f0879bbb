package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.balance.CapitalInfoScreen

/**
 * Navigation destination content that shows the capital detail screen; nothing is shown without an "id" argument.
 */
internal object CapitalWithDrawDestination {
    /**
     * The detail screen is composed only if the entry carries arguments with an "id" string. A
     * missing id renders nothing.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // id is a path segment declared without a type in MyGraph, so it is read as a string.
        backStackEntry.arguments?.getString("id")?.let { CapitalInfoScreen(it) }
    }
}
