/*
 * Loads account flow records from MyRepository in pages of 10, passing c with every request and
 * starting at page 1. Paging only moves forward. Each load is padded to take at least one second.
 * A null response or a thrown error becomes LoadResult.Error, and a null dataList becomes an empty
 * last page.
 */
package com.welsara.agent.my.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.Flow
import com.welsara.agent.my.bean.FlowInfo
import com.welsara.agent.my.ui.screen.balance.CapitalBack
import com.ls.common.utils.ExceptionUtil
import kotlinx.coroutines.delay

class FlowPageSource(var c: CapitalBack) : PagingSource<Int, Flow>() {

    var time = 0L

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Flow> {
        try {
            time = System.currentTimeMillis()
            // A null key means the first load or a refresh, so counting starts at page 1.
            val page = params.key ?: 1
            val capitalInfo: FlowInfo =
                MyRepository.accountFlow(page, 10, c) ?: return LoadResult.Error(Exception())
            // each load takes at least one second
            if (System.currentTimeMillis() - time < 1000) {
                // This waits only for the remaining time, e.g. a 300 ms request waits another 700
                // ms.
                delay(1000 - (System.currentTimeMillis() - time))
            }
            if (capitalInfo.dataList != null) {
                // prevKey is always null. A full page of 10 on page 3 yields next key 4, while 7
                // items ends the list.
                return LoadResult.Page(
                    capitalInfo.dataList,
                    null,
                    if (capitalInfo.dataList.isEmpty() || capitalInfo.dataList.size < 10) null else page + 1
                )
            } else {
                return LoadResult.Page(arrayListOf(), null, null)
            }
        } catch (e: Throwable) {
            // The error is reported through ExceptionUtil, then control falls through to the
            // generic error result below.
            ExceptionUtil.catchException(e)
        }
        return LoadResult.Error(Exception())
    }

    override fun getRefreshKey(state: PagingState<Int, Flow>): Int? {
        // Returning null makes every refresh reload from page 1.
        return null
    }
}
