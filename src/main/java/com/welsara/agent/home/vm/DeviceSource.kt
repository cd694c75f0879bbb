/*
 * Loads pages of terminals from HomeRepository for the paging library, numbering pages from 1 and
 * sending the shared QueryParam and operation type with each request.
 */
package com.welsara.agent.home.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.QueryParam
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.ui.screen.device.OperaType
import com.ls.common.utils.ExceptionUtil

import kotlinx.coroutines.delay

class DeviceSource(
    var limit: Int,
    var param: QueryParam,
    var type: OperaType
) :
    PagingSource<Int, Terminal>() {
    override fun getRefreshKey(state: PagingState<Int, Terminal>): Int? {
        // Null makes every refresh start again at page 1.
        return null
    }

    var time = 0L
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Terminal> {
        time = System.currentTimeMillis()
        // The first load has no key, so it asks for page 1; later keys come from nextKey.
        val next = params.key ?: 1
        try {
            HomeRepository.terminalList(
                next,
                limit,
                param = param,
                type = type
            )?.let {
                // Each load takes at least one second
                if (System.currentTimeMillis() - time < 1000) {
                    // For example, a reply after 300 ms waits another 700 ms.
                    delay(1000 - (System.currentTimeMillis() - time))
                }
                // Pages are only appended: prevKey is null, and nextKey is next + 1 while
                // hasNextPage, so page 3 with more data gives key 4.
                return LoadResult.Page(it.list, null, if (it.hasNextPage) next + 1 else null)
            }
        } catch (e: Throwable) {
            ExceptionUtil.catchException(e)
            return LoadResult.Error(Exception())
        }
        // Reached when the repository returns null.
        return LoadResult.Error(Exception())
    }
}
