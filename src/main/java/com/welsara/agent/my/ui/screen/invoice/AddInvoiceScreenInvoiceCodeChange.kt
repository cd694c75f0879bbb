/*
 * Handles edits of the invoice code field. It copies the current invoice, stores the typed code as
 * entered, and hands the copy to setInfo.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.runtime.State
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.vm.AddInvoiceVm

class AddInvoiceScreenInvoiceCodeChange(
    private val model: AddInvoiceVm,
    private val info: State<InvoiceInfoResBean>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        val invoice = info.value.copy().apply {
            invoiceCode = it
        }
        model.setInfo(invoice)
    }

}
