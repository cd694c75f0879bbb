/*
 * Shows the address choice screen without reading any navigation arguments. The scope and back
 * stack entry are unused.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.ChoiceAddrScreen

object ChoiceCityDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ChoiceAddrScreen()
    }
}
