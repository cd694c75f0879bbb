/*
 * Rebuilds a Flow from JSON carried in the route arguments and passes it, with a boolean flag, to
 * the capital info screen.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.google.gson.Gson
import com.welsara.agent.my.bean.Flow
import com.welsara.agent.my.ui.screen.balance.CapitalInfoScreen2

/**
 * Navigation destination content that shows a capital flow decoded from the "json" argument.
 */
internal object CapitalPayResultDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Without an arguments bundle, nothing is composed.
        backStackEntry.arguments?.let { args ->
            val type = args.getBoolean("type")
            val json = args.getString("json", "")
            // Gson fills Flow's fields from the JSON by reflection, and malformed JSON throws
            // during composition.
            val data = Gson().fromJson(json, Flow::class.java)
            CapitalInfoScreen2(type, data)
        }
    }
}
