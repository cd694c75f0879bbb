/*
 * Handles edits of the remark field, storing the text in a copy of the invoice that is passed to
 * setInfo.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.runtime.State
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.vm.AddInvoiceVm

class AddInvoiceScreenRemarkChange(
    private val model: AddInvoiceVm,
    private val info: State<InvoiceInfoResBean>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        val invoice = info.value.copy().apply {
            // Trimming runs on every change, so a leading or trailing space is dropped as soon as
            // it is typed.
            remark = it.trim()
        }
        model.setInfo(invoice)
    }

}
