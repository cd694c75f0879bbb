/*
 * Opens the device selection page in one of two route modes. In back mode a user must be chosen
 * first, and the chosen user and the current device list are each serialized to JSON with Gson and
 * URL-encoded into query parameters. In allocate mode only the device list is sent.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.bean.SubAgentBean
import com.welsara.agent.home.bean.Terminal
import com.ls.common.utils.WLFToast

/**
 * NavigateDeviceChoice
 *
 * Navigates to the device selection page, passing the selected user (in back mode) and devices.
 */
internal class NavigateDeviceChoice(
    private val isBack: Boolean,
    private val navHostController: NavHostController,
    private val userState: MutableState<SubAgentBean?>,
    private val devicesState: MutableState<List<Terminal>>,
) : () -> Unit {
    override fun invoke() {
        if (isBack) {
            // Without a chosen user, a toast is shown and navigation is skipped.
            if (userState.value == null) {
                WLFToast.normal("请先选择${if (isBack) "回拨" else "分拨"}对象")
                return
            }

            // Uri.encode keeps JSON characters such as & and ? from breaking the route's query
            // string.
            navHostController.navigate(
                route = "${HomeRoute.DeviceChoice.route}/BACK?user=${
                    Uri.encode(Gson().toJson(
                        userState.value
                    ))
                }&list=${
                    Uri.encode(Gson().toJson(
                        devicesState.value
                    ))
                }"
            )
        } else {
            navHostController.navigate(
                route = "${HomeRoute.DeviceChoice.route}/ALLOCATE?list=${
                    Uri.encode(Gson().toJson(
                        devicesState.value
                    ))
                }"
            )
        }
    }
}
