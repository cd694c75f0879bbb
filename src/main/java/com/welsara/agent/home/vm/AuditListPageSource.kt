/*
 * Loads audit items ten at a time for the Paging library, using 1-based page numbers filtered by
 * keyWord and moving only forward. A null repository result or any thrown error becomes
 * LoadResult.Error, and thrown errors go to ExceptionUtil first.
 */
package com.welsara.agent.home.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.AuditItem
import com.ls.common.utils.ExceptionUtil
import kotlinx.coroutines.delay

class AuditListPageSource(var keyWord: String) : PagingSource<Int, AuditItem>() {
    var time = 0L
    override fun getRefreshKey(state: PagingState<Int, AuditItem>): Int? {
        // Null makes every refresh restart from page 1.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AuditItem> {
        time = System.currentTimeMillis()
        val p = params.key ?: 1
        try {
            val pageInfo = HomeRepository.getDeviceAuditList(p, 10, keyWord) ?: return LoadResult.Error( Exception())
            val diff = (System.currentTimeMillis() - time)
            // keep the loading state visible for at least one second
            if (diff < 1000L) {
                // A fetch that takes 300 ms waits another 700 ms, and one that takes over 1000 ms
                // is not delayed.
                delay(1000L - diff)
            }
            //计算是否有下页
            val nextPage = if (pageInfo.isLastPage) null else p + 1
            return LoadResult.Page(pageInfo.list, null, nextPage)
        }catch (e:Throwable){
            ExceptionUtil.catchException(e)
        }
        return LoadResult.Error( Exception())
    }

}
