package com.welsara.agent.home.ui.screen.device.allocation

import androidx.navigation.NavHostController

/**
 * PopBackWithUpdateFlag
 *
 * Marks parent page for refresh via saved state key, then pops back.
 */
internal class PopBackWithUpdateFlag(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The flag must be set on the previous entry before popping; after the pop that entry
        // becomes current and reads the key to refresh. With no previous entry nothing is set.
        navHostController.previousBackStackEntry?.savedStateHandle?.set(
            "DEVICE_MANAGER_UPDATE_KEY",
            true
        )
        // Pops only after the flag is stored.
        navHostController.popBackStack()
    }
}
