/*
 * Shows the balance info screen for a Balance object passed as the "data" argument.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.my.bean.Balance
import com.welsara.agent.my.ui.screen.balance.BalanceInfoScreen

object BalanceInfoDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This expects the "data" entry to hold a Balance. A missing bundle or key gives null, and
        // the non-null cast then throws.
        val data = backStackEntry.arguments?.get("data") as Balance
        BalanceInfoScreen(data)
    }
}
