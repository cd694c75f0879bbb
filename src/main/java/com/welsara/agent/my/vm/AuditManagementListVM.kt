/*
 * Exposes a paged AuditItem list filtered by keyWord and queryTypeListStr and cached in
 * viewModelScope. On creation it loads a black-list flag from MyRepository into state.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.AuditItem
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AuditManagementListVM(var queryTypeListStr: String) : BaseViewModel() {
    /**
     * Read each time the pager creates a new AuditListPageSource, so a change applies only after
     * the next refresh or invalidation.
     */
    var keyWord: String = ""
    val state = MutableStateFlow(false)

    init {
        info()
    }

    val list: Flow<PagingData<AuditItem>> = Pager(config = PagingConfig(pageSize = 10), pagingSourceFactory = {
        AuditListPageSource(keyWord, queryTypeListStr)
    }).flow.cachedIn(viewModelScope)

    private fun info() {
        launch({
            val b = MyRepository.findUnbindAuthBlackListState()
            if (b != null)
                // A null result leaves state at false or its last value.
                state.value = b
        }, loading = loading)
    }
}
