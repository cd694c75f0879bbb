package com.welsara.agent.home.ui.screen.device.allocation

import androidx.navigation.NavHostController

import com.welsara.agent.home.HomeRoute

/**
 * NavigateAllocationUser
 *
 * Opens the allocation user selection page, passing the back mode flag in the route.
 */
internal class NavigateAllocationUser(
    private val navHostController: NavHostController,
    private val isBack: Boolean,
) : () -> Unit {
    /**
     * The flag becomes the last route segment as "true" or "false", so the AllocationUser route
     * must declare a matching boolean argument.
     */
    override fun invoke() {
        navHostController.navigate(route = "${HomeRoute.AllocationUser.route}/${isBack}")
    }
}
