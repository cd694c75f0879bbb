package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute
import com.ls.common.widget.SimpleButton

private class DeviceManagerSimpleButton (
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // Opens the operating record screen; the button is given an empty content block.
        SimpleButton(onClick = { navController.navigate(HomeRoute.OperatingRecord.route) }) {
        }
    }

}
