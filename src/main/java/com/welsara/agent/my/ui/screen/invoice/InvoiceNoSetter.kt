/*
 * Holds a text-change callback that stores the raw, untrimmed input as invoiceNo on a copy of the
 * current info and passes it to setInfo.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.runtime.State

import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.vm.AddInvoiceVm

private class InvoiceNoSetter(
    private val model: AddInvoiceVm,
    private val info: State<InvoiceInfoResBean>
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Reads info.value at call time, so each edit starts from the latest state.
        model.setInfo(info.value.copy().apply {
            invoiceNo = value
        })
    }
}
