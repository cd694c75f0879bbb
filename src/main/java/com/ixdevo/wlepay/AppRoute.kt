/*
 * Fixed navigation routes for the splash, guide and main screens.
 */
package com.ixdevo.wlepay

sealed class AppRoute(val route: String) {
    object Splash : AppRoute("app/Splash")
    object Guide : AppRoute("app/Guide")
    object Main : AppRoute("app/Main")
}
