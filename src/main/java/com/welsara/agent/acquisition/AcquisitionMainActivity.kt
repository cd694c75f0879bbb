/*
 * Builds the acquisition navigation graph: a NavHost whose start destination shows
 * AcquisitionScreen, with the list destination added through an extension that can register it on
 * any NavGraphBuilder.
 */
package com.welsara.agent.acquisition

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.welsara.agent.acquisition.ui.screen.AcquisitionScreen
import com.welsara.agent.acquisition.ui.screen.ListScreen

@Composable
fun AcquisitionNavigation() {
    // rememberNavController keeps the same controller, and so its back stack, across
    // recompositions.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = AcquisitionRoute.Acquisition.route
    ) {
        composable(
            route = AcquisitionRoute.Acquisition.route
        ) {
            AcquisitionScreen()
        }
        acquisitionGraph()
    }
}

/**
 * The parameter defaults to the receiver, so acquisitionGraph() with no argument registers the
 * list route on the builder it is called on.
 */
fun NavGraphBuilder.acquisitionGraph(navHostController: NavGraphBuilder = this) {
    navHostController.composable(
        route = AcquisitionRoute.List.route
    ) {
        ListScreen()
    }
}
