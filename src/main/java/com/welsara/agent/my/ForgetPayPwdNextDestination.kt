/*
 * Passes the "code" string argument on to the next screen of the forgotten payment password flow.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.ui.screen.setting.ForgetPayPwdNextScreen

object ForgetPayPwdNextDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing bundle or "code" key leaves code null, and the screen is skipped.
        val code = backStackEntry.arguments?.getString("code")
        if (code != null) {
            ForgetPayPwdNextScreen(code)
        }
    }
}
