/*
 * Serves a searchable, paged list of audit records, ten per page, with the loaded pages cached in
 * the view model's scope.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.welsara.agent.my.bean.AuditRecordBean
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow

class AuditManagementRecordVM : BaseViewModel() {

    var keyWord: String = ""

    val list: Flow<PagingData<AuditRecordBean>> =
        Pager(PagingConfig(pageSize = 10)) {
            // The factory reads keyWord each time it makes a new source, so a changed keyword only
            // applies after a refresh.
            AuditManagementRecordPageSource(keyWord)
        }.flow.cachedIn(viewModelScope)

}
