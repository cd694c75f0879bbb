/*
 * Navigates single-top to the Main route plus a segment holding the given name in literal braces.
 */
package com.ixdevo.wlepay

import androidx.navigation.NavHostController

class MainRouteNavigator(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(argName: String) {
        navController.navigate(
            AppRoute.Main.route + "/{$argName}",
            SingleTopNavOptions,
        )
    }
}
