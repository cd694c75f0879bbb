/*
 * Holds a text-change callback that puts the trimmed input into invoiceContent of a copy of the
 * current info and hands it to the view model.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.runtime.State

import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.vm.AddInvoiceVm

private class InvoiceContentSetter(
    private val model: AddInvoiceVm,
    private val info: State<InvoiceInfoResBean>
) : (String) -> Unit {
    override fun invoke(value: String) {
        model.setInfo(info.value.copy().apply {
            // Trimming turns "  abc " into "abc"; the other fields keep what info held.
            invoiceContent = value.trim()
        })
    }
}
