/*
 * Draws the common back icon for the add-invoice screen; a tap pops the navigation back stack.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon

class AddInvoiceScreenBackIcon(private val navController: NavHostController) {

    @Composable
    fun invoke() {
        BackIcon {
            navController.popBackStack()
        }
    }

}
