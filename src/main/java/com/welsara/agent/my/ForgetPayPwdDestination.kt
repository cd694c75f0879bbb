package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.setting.ForgetPayPwdScreen

/**
 * Navigation destination content that shows the forgotten payment password screen.
 */
internal object ForgetPayPwdDestination {
    /**
     * The scope and back stack entry are left unread. The forgotten payment password screen needs
     * no route arguments.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The screen takes no inputs, so every entry opens it the same way.
        ForgetPayPwdScreen()
    }
}
