/*
 * Rebuilds an InvoiceInfoResBean from the entry's json argument with Gson and shows it in
 * InvoiceInfoScreen.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.google.gson.Gson
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.ui.screen.invoice.InvoiceInfoScreen

object InvoiceInfoDestination {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Nothing renders if arguments or json is null, and a json string that Gson parses to null
        // makes the !! throw.
        entry.arguments?.getString("json")?.also { json ->
            val bean = Gson().fromJson(json, InvoiceInfoResBean::class.java)!!
            InvoiceInfoScreen(bean)
        }
    }
}
