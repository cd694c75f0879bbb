/*
 * Opens the VIP update page for the selected terminals, which are sent as URL-encoded Gson JSON in
 * the json parameter along with isAllocation=true.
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
 * NavigateDeviceVipUpdate
 *
 * Opens the VIP update page for selected devices.
 */
internal class NavigateDeviceVipUpdate(
    private val isBack: Boolean,
    private val navHostController: NavHostController,
    private val devicesState: MutableState<List<Terminal>>,
) : () -> Unit {
    override fun invoke() {
        // An empty list shows a toast whose wording depends on isBack, and the call stops before
        // navigating.
        if (devicesState.value.isEmpty()) {
            WLFToast.normal("请选择需要${if (isBack) "回拨" else "分拨"}的终端")
            return
        }

        // isBack only changes the toast, and the route is the same in both modes.
        navHostController.navigate(
            route = "${HomeRoute.DeviceVIPUpdate.route}?json=${
                Uri.encode(Gson().toJson(
                    devicesState.value
                ))
            }&isAllocation=true"
        )
    }
}
