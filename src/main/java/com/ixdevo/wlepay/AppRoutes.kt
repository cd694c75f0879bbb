/*
 * Thin composable entry points that the nav host calls for its splash, guide and main
 * destinations.
 */
package com.ixdevo.wlepay

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixdevo.wlepay.ui.screen.GuideScreen
import com.ixdevo.wlepay.ui.screen.MainScreen
import com.ixdevo.wlepay.ui.screen.SplashScreen

@Composable
fun SplashRoute() = SplashScreen()

@Composable
fun GuideRoute(navController: NavHostController) = GuideScreen(navController)

/** The main tabs; the destination's Int argument picks the tab. */
@Composable
fun MainRoute() {
    // The cast holds only inside a NavHost destination, where the back stack entry is the owner;
    // anywhere else it throws.
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    // An Int argument of 2 becomes "2"; a missing argument gives "0".
    MainScreen(entry.arguments?.getInt("route")?.toString() ?: "0")
}
