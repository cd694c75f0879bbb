/*
 * A navigation callback that opens device allocation with the literal segment false appended, as
 * route/false.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute

internal class NavigateToDeviceAllocationFalse (
    private val navController: NavHostController
): () -> Unit {

    override fun invoke() {
        navController.navigate("${HomeRoute.DeviceAllocation.route}/false")
    }
}
