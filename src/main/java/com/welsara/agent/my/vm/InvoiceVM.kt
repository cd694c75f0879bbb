/*
 * Holds the invoice balance as a StateFlow that starts at "0" and is fetched once on construction.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class InvoiceVM : BaseViewModel() {
    val balance = MutableStateFlow("0")

    init {
        loadBalance()
    }

    private fun loadBalance() {
        launch({
            // A null repository result leaves the balance as it was.
            MyRepository.queryInvoiceBalance()?.apply {
                this@InvoiceVM.balance.value = this.balance
            }
        }, {}, {}, loading = loading)
    }

}
