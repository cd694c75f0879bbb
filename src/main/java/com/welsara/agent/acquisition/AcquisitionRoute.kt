package com.welsara.agent.acquisition

/** The acquisition module's routes: the dashboard and the ranking list. */
sealed class AcquisitionRoute(val route: String) {
    /**
     * This string is what navigate() receives, so changing it changes the destination.
     */
    object Acquisition : AcquisitionRoute("acquisition/index")
    object List : AcquisitionRoute("acquisition/list")
}
