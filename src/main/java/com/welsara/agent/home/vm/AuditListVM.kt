/*
 * Holds the audit paging flow and a flag filled once at construction from
 * findUnbindAuthBlackListState. Each new AuditListPageSource reads keyWord when the pager creates
 * it, so a change only applies after a refresh.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.welsara.agent.home.api.HomeRepository
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class AuditListVM : BaseViewModel() {
    var keyWord = ""
    val state = MutableStateFlow(false)

    init {
        info()
    }

    private fun info() {
        launch(
            block = {
                val res = HomeRepository.findUnbindAuthBlackListState()
                if (res != null) {
                    // A null response leaves the flag at false.
                    state.value = res
                }
            }, loading = loading
        )
    }

    val list = Pager(
        PagingConfig(pageSize = 10)
    ) {
        AuditListPageSource(keyWord)
    }.flow.cachedIn(viewModelScope)
}
