/*
 * A composable text button that, when clicked, navigates the held controller to the operating
 * record route; the controller is fixed when the object is built.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.material.Text
import androidx.compose.ui.unit.sp
import com.ls.common.theme.txt333

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute
import com.ls.common.widget.SimpleButton

internal class DeviceManagerSimpleButton (
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // Opens the operating record screen.
        SimpleButton(onClick = { navController.navigate(HomeRoute.OperatingRecord.route) }) {
            // The label uses the shared txt333 colour at 14sp.
            Text("操作记录", color = txt333, fontSize = 14.sp)
        }
    }

}
