/*
 * Turns the JSON string in the "data" argument into a SettleInfoBean and opens the clearing update
 * screen with it.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.google.gson.Gson
import com.welsara.agent.my.ui.screen.clearing.UpdateClearingScreen
import com.ls.common.bean.SubAgentAuthInfo

object ClearingUpdateDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val data = backStackEntry.arguments?.getString("data")
        if (data != null) {
            // Gson builds a new bean from the JSON each time this recomposes. Malformed JSON makes
            // fromJson throw, and a missing argument draws nothing.
            UpdateClearingScreen(
                Gson().fromJson(
                    data, SubAgentAuthInfo.SettleInfoBean::class.java
                )
            )
        }
    }
}
