/*
 * A navigation callback that opens device allocation with the literal segment true appended, as
 * route/true.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute

internal class NavigateToDeviceAllocationTrue (
    private val navController: NavHostController
): () -> Unit {

    override fun invoke() {
        navController.navigate("${HomeRoute.DeviceAllocation.route}/true")
    }
}
