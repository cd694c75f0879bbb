/*
 * A navigation callback that opens device choice with the enum name FLOW as its last path segment.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute

internal class NavigateToDeviceChoiceFlow (
    private val navController: NavHostController
): () -> Unit {

    override fun invoke() {
        navController.navigate("${HomeRoute.DeviceChoice.route}/${OperaType.FLOW}")
    }
}
