/*
 * Callback that sets showPermission to true; it never resets the flag.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.runtime.MutableState

class AddInvoiceScreenShowPermission(private val showPermission: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showPermission.value = true
    }

}
