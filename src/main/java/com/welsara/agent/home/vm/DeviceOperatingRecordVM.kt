package com.welsara.agent.home.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.welsara.agent.home.bean.OperaRecordBean
import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.Flow

class DeviceOperatingRecordVM(type: Int) : BaseViewModel() {

    /**
     * Ten records per page; cachedIn ties the cache to viewModelScope, so it is cleared when the
     * view model is.
     */
    val deviceList: Flow<PagingData<OperaRecordBean>> = Pager(
        // Configure how data is loaded by passing additional properties to
        // PagingConfig, such as prefetchDistance.
        PagingConfig(pageSize = 10)
    ) {
        DeviceOperatingRecordSource(type)
    }.flow.cachedIn(viewModelScope)
}
