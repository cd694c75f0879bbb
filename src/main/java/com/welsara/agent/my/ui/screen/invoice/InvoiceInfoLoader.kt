/*
 * Turns a history row click into navigation: the view model fetches the full info, and the
 * callback serializes the result into the route.
 */
package com.welsara.agent.my.ui.screen.invoice

import android.net.Uri
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.vm.InvoiceHistoryVM

// Loads the invoice details, then opens the edit screen for rejected invoices and the detail screen otherwise.
internal class InvoiceInfoLoader(
    private val vm: InvoiceHistoryVM,
    private val bean: InvoiceInfoResBean?,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {

        // A null row or id falls back to an empty id string.
        vm.getInfo(bean?.id ?: "") { res ->
            if (bean?.auditState == "REJECT") {
                // Gson JSON is URI-encoded so it survives as a query parameter.
                navController.navigate(MyRoute.InvoiceAdd.route + "/true?json=" + Uri.encode(Gson().toJson(res)))
            } else {
                navController.navigate(MyRoute.InvoiceInfo.route + "?json=" + Uri.encode(Gson().toJson(res)))
            }
        }
    }
}
