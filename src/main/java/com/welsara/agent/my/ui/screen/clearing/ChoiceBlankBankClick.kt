/*
 * Click handler that navigates to the ChoiceBlank route with the path argument true, with no
 * checks first.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.navigation.NavHostController
import com.welsara.agent.my.MyRoute

data class ChoiceBlankBankClick(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(MyRoute.ChoiceBlank.route + "/true")
    }
}
