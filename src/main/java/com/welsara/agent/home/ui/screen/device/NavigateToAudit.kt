/*
 * A navigation callback; invoking it pushes the audit route onto the held nav controller.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute

internal class NavigateToAudit (
    private val navController: NavHostController
): () -> Unit {

    override fun invoke() {
        navController.navigate(HomeRoute.Audit.route)
    }
}
