package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.balance.WithDrawScreen

/**
 * Navigation destination content that shows the withdraw screen; nothing is shown without a "type" argument.
 */
internal object WithDrawDestination {
    /**
     * The screen is composed only when the entry has arguments and a "type" string. Otherwise this
     * destination renders empty.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing "type" composes nothing rather than opening with a default; an empty string is
        // still passed on and opens the screen.
        backStackEntry.arguments?.getString("type")?.let { WithDrawScreen(it) }
    }
}
