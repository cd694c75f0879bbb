/*
 * Creates AddInvoiceVm with the given invoice data whatever class is requested, so the unchecked
 * cast holds only for AddInvoiceVm.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsara.agent.my.bean.InvoiceInfoResBean

class AddInvoiceModelFactory(var data: InvoiceInfoResBean) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddInvoiceVm(data) as T
    }
}
