package com.welsara.agent.home.ui.screen.device

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

// Closes the filter dialog if it is open, otherwise navigates back.
internal class PopBackOrDismissLambda(
    private val showDialog: MutableState<Boolean>,
    private val navController: NavHostController,
) : () -> Unit {
    /**
     * Back handling gives the open filter dialog priority, so one press only closes it.
     */
    override fun invoke() {
        if (showDialog.value) {
            showDialog.value = false
        } else {
            // The return value of popBackStack is ignored, so nothing happens here when there is
            // no entry to pop.
            navController.popBackStack()
        }
    }
}
