/*
 * Loads one terminal's operation records page by page from HomeRepository.getOperaDetail for
 * Jetpack Paging, with 1-based page numbers and forward keys only. The shared appLoading flow is
 * set true while a load runs and reset to false on every exit path, and a successful load is
 * padded to take at least one second.
 */
package com.welsara.agent.home.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.OperaRecordTerminal
import com.ls.common.utils.ExceptionUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class DeviceOperatingInfoSource(val id: String, var appLoading: MutableStateFlow<Boolean>) : PagingSource<Int, OperaRecordTerminal>() {

    var time = 0L
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OperaRecordTerminal> {
        time = System.currentTimeMillis()
        // A null key means the first load, so paging starts at page 1; later keys come from
        // nextKey below.
        val pageNum = params.key ?: 1
        try {
            appLoading.value = true
            val odd = HomeRepository.getOperaDetail(id, pageNum)
            if (odd == null) {
                appLoading.value = false
                return LoadResult.Error(Exception())
            }
            // Keep each load running for at least one second
            if (System.currentTimeMillis() - time < 1000) {
                // For example, a request that took 300 ms waits another 700 ms, while a slower
                // request is not delayed.
                delay(1000 - (System.currentTimeMillis() - time))
            }
            appLoading.value = false
            // Since prevKey is always null, the list only grows forward, and a page with
            // hasNextPage false ends it.
            return LoadResult.Page(
                data = odd.list,
                prevKey = null,
                nextKey = if (odd.hasNextPage) pageNum.plus(1) else null
            )
        } catch (e:Throwable) {
            appLoading.value = false
            // The error is passed to ExceptionUtil, and the method then falls through to the
            // generic Error result below.
            ExceptionUtil.catchException(e)
        }
        appLoading.value = false
        return LoadResult.Error(Exception())
    }

    /**
     * Returning null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, OperaRecordTerminal>): Int? {
        return null
    }

}
