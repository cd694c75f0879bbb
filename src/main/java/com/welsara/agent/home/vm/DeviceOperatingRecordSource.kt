/*
 * Loads operation log entries of one type page by page from HomeRepository.operateLogPage for
 * Jetpack Paging, starting at page 1 and moving forward only. A null response or any thrown error
 * becomes a generic LoadResult.Error, and a successful load is padded to last at least one second.
 */
package com.welsara.agent.home.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.OperaRecordBean
import com.ls.common.utils.ExceptionUtil

import kotlinx.coroutines.delay

class DeviceOperatingRecordSource(val type: Int) : PagingSource<Int, OperaRecordBean>() {

    var time = 0L
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OperaRecordBean> {
        time = System.currentTimeMillis()
        val pageNum = params.key ?: 1
        try {
            val odd = HomeRepository.operateLogPage(pageNum, type)
            if (odd == null) {
                return LoadResult.Error(Exception())
            }
            // Keep each load running for at least one second
            if (System.currentTimeMillis() - time < 1000) {
                // For example, a 250 ms response waits 750 ms more before the page is returned.
                delay(1000 - (System.currentTimeMillis() - time))
            }
            return LoadResult.Page(
                data = odd.list,
                prevKey = null,
                nextKey = if (odd.hasNextPage) pageNum.plus(1) else null
            )
        } catch (e:Throwable) {
            ExceptionUtil.catchException(e)
        }
        return LoadResult.Error(Exception())
    }

    /**
     * Null sends a refresh back to page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, OperaRecordBean>): Int? {
        return null
    }

}
