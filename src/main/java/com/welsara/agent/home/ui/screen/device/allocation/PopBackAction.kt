package com.welsara.agent.home.ui.screen.device.allocation

import androidx.navigation.NavHostController

/**
 * PopBackAction
 *
 * Backs out of the current destination by popping the back stack.
 */
internal class PopBackAction(
    private val navHostController: NavHostController,
) : () -> Unit {
    /**
     * Pops one entry off the back stack; on the start destination popBackStack returns false and
     * nothing changes, and that result is ignored here.
     */
    override fun invoke() {
        navHostController.popBackStack()
    }
}
