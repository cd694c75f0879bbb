/*
 * Renders AddInvoiceScreen to create a new invoice or to edit an existing one, choosing the mode
 * from the entry's isUpdate argument.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.google.gson.Gson
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.ui.screen.invoice.AddInvoiceScreen

object AddInvoiceDestination {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Bundle.getBoolean returns false when isUpdate is absent, so a missing flag opens the
        // create form; nothing renders only when arguments itself is null.
        entry.arguments?.getBoolean("isUpdate")?.also { isUpdate ->
            if (isUpdate) {
                // An update requires the invoice passed as JSON
                val bean = Gson().fromJson(entry.arguments?.getString("json"), InvoiceInfoResBean::class.java)!!
                AddInvoiceScreen(isUpdate = true, item = bean)
            } else {
                AddInvoiceScreen(isUpdate = false)
            }
        }
    }
}
