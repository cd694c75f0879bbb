/*
 * Shows the screen for changing the phone number by phone. It reads no arguments and ignores the
 * scope and back stack entry.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.setting.UpdatePhoneByPhoneScreen

object UpdatePhoneByPhoneDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        UpdatePhoneByPhoneScreen()
    }
}
