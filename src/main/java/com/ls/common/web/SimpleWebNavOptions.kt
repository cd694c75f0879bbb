/*
 * Configures a navigation call to reuse a destination already on top and to restore its saved
 * state.
 */
package com.ls.common.web

import androidx.navigation.NavOptionsBuilder

@Suppress("UNUSED")
internal object SimpleWebNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.apply {
            restoreState = true
            launchSingleTop = true
        }
    }
}
