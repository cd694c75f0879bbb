/*
 * Click handler that navigates to the ChoiceCity route, with no arguments and no checks before
 * navigating.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.navigation.NavHostController
import com.welsara.agent.my.MyRoute

data class ChoiceCityClick(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(MyRoute.ChoiceCity.route)
    }

}
