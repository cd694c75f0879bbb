/*
 * Reads the type, code and t arguments and passes them to the blank choice screen.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.ChoiceBlankScreen

object ChoiceBlankDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The screen is drawn only when the arguments bundle exists.
        backStackEntry.arguments?.apply {
            // getBoolean returns false when "type" is missing.
            val type = getBoolean("type")
            // A missing "code" or "t" key falls back to an empty string.
            val code: String = getString("code", "")
            val t: String = getString("t", "")
            ChoiceBlankScreen(type, code, t)
        }
    }
}
