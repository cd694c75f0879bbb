/*
 * Takes a result string and stores it under Clearing_update_key in the previous entry's saved
 * state. It then pops the current screen and opens ClearingUpdateResult with that string as its
 * path argument.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.navigation.NavHostController
import com.welsara.agent.my.MyRoute

data class ClearingUpdateResultHandler(val navController: NavHostController) : (String) -> Unit {

    override fun invoke(it: String) {
        val parentStackEntry = navController.previousBackStackEntry
        parentStackEntry?.savedStateHandle?.set("Clearing_update_key", it)
        navController.popBackStack()
        navController.navigate(route = MyRoute.ClearingUpdateResult.route + "/$it")
    }

}
