/*
 * Click handler that opens one terminal's device-info screen, using the DeviceInfo route, a "/"
 * and that terminal's posSn.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.bean.Terminal

internal class NavigateToDeviceInfoLambda(
    private val navController: NavHostController,
    private val terminal: Terminal?,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(HomeRoute.DeviceInfo.route + "/" + terminal?.posSn)
    }
}
