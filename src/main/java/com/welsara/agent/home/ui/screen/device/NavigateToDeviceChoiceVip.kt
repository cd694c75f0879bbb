/*
 * A navigation callback that opens device choice with the enum name VIP as its last path segment.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute

internal class NavigateToDeviceChoiceVip (
    private val navController: NavHostController
): () -> Unit {

    override fun invoke() {
        navController.navigate("${HomeRoute.DeviceChoice.route}/${OperaType.VIP}")
    }
}
