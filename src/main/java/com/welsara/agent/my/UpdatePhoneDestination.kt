/*
 * Shows the phone update screen. The animation scope and back stack entry are accepted but never
 * read.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.setting.UpdatePhoneScreen

object UpdatePhoneDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        UpdatePhoneScreen()
    }
}
