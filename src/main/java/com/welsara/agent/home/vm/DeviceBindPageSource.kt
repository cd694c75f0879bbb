/*
 * Pages through merchants that can be bound under policyCode, filtered by agentNoOrName. Paging
 * starts at page 1 and only moves forward. Null results and thrown errors both become
 * LoadResult.Error, and errors are reported to ExceptionUtil first.
 */
package com.welsara.agent.home.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.Merchant
import com.ls.common.utils.ExceptionUtil
import kotlinx.coroutines.delay

class DeviceBindPageSource(
    val agentNoOrName: String,
    val policyCode: String
) : PagingSource<Int, Merchant>() {
    var time = 0L

    /**
     * Null sends refreshes back to the first page rather than to the current position.
     */
    override fun getRefreshKey(state: PagingState<Int, Merchant>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Merchant> {
        time = System.currentTimeMillis()
        val p = params.key ?: 1
        try {
            val pageInfo =
                HomeRepository.findCanBindCustomerPage(p, policyCode, agentNoOrName) ?: return LoadResult.Error(
                    Exception()
                )
            val diff = (System.currentTimeMillis() - time)
            // keep the loading state visible for at least one second
            if (diff < 1000L) {
                delay(1000L - diff)
            }
            //计算是否有下页
            val nextPage = if (pageInfo.hasNextPage && pageInfo.size >= 10) {
                p + 1
            } else {
                null
            }
            return LoadResult.Page(pageInfo.list, null, nextPage)
        }catch (e:Throwable){
            ExceptionUtil.catchException(e)
        }
        return LoadResult.Error(Exception())
    }
}
