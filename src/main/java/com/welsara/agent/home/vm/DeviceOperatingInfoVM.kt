package com.welsara.agent.home.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.welsara.agent.home.bean.OperaRecordTerminal
import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.Flow

class DeviceOperatingInfoVM(val id: String) : BaseViewModel() {

    /**
     * cachedIn keeps loaded pages across configuration changes, so a new collector does not
     * refetch from page 1.
     */
    val deviceList: Flow<PagingData<OperaRecordTerminal>> = Pager(
        // Configure how data is loaded by passing additional properties to
        // PagingConfig, such as prefetchDistance.
        PagingConfig(pageSize = 20)
    ) {
        // A new source is built on each invalidation; all share the view model's loading flow.
        DeviceOperatingInfoSource(id, loading)
    }.flow.cachedIn(viewModelScope)
}
