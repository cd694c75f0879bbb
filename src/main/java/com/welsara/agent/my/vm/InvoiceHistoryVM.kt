/*
 * Exposes a paged invoice history and a lookup of one invoice's detail. For each load generation
 * the Pager builds an InvoiceHistorySource with 30, and cachedIn keeps loaded pages alive across
 * collectors until the view model's scope ends.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.Flow

class InvoiceHistoryVM : BaseViewModel() {
    val history: Flow<PagingData<InvoiceInfoResBean>> = Pager(PagingConfig(30)) {
        InvoiceHistorySource(30)
    }.flow.cachedIn(viewModelScope)

    fun getInfo(id: String, back: (InvoiceInfoResBean) -> Unit) {
        launch({
            // The callback runs only when the repository returns a non-null detail.
            MyRepository.invoiceDetail(id)?.apply {
                back(this)
            }
        }, {}, {}, loading = loading)
    }
}
