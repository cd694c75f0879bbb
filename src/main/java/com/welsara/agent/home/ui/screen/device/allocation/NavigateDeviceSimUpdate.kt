/*
 * Opens the SIM update page for the selected terminals, which are passed as URL-encoded Gson JSON
 * in the json parameter along with isAllocation=true.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.bean.Terminal
import com.ls.common.utils.WLFToast

/**
 * NavigateDeviceSimUpdate
 *
 * Opens the SIM update page for selected devices.
 */
internal class NavigateDeviceSimUpdate(
    private val navHostController: NavHostController,
    private val devicesState: MutableState<List<Terminal>>,
) : () -> Unit {
    override fun invoke() {
        // With no terminals selected, a toast is shown and no navigation happens, and the toast
        // text has no back-mode variant.
        if (devicesState.value.isEmpty()) {
            WLFToast.normal("请选择需要分拨的终端")
            return
        }

        navHostController.navigate(
            route = "${HomeRoute.DeviceSIMUpdate.route}?json=${
                Uri.encode(Gson().toJson(
                    devicesState.value
                ))
            }&isAllocation=true"
        )
    }
}
