/*
 * Pages through sub-agents matching agentNoOrName for the Paging library, starting at page 1 and
 * never loading backwards. A null repository result or a thrown error becomes LoadResult.Error,
 * and thrown errors are passed to ExceptionUtil first.
 */
package com.welsara.agent.home.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.SubAgentBean
import com.ls.common.utils.ExceptionUtil
import kotlinx.coroutines.delay

class ChoiceUserPageSource(val agentNoOrName: String) : PagingSource<Int, SubAgentBean>() {
    var time = 0L
    override fun getRefreshKey(state: PagingState<Int, SubAgentBean>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SubAgentBean> {
        // Recorded per load so the one-second padding measures only this request.
        time = System.currentTimeMillis()
        val p = params.key ?: 1
        try {
            val pageInfo =
                HomeRepository.findBySubAgent(p, agentNoOrName) ?: return LoadResult.Error(Exception())
            val diff = (System.currentTimeMillis() - time)
            // keep the loading state visible for at least one second
            if (diff < 1000L) {
                delay(1000L - diff)
            }
            //计算是否有下页
            val nextPage = if (pageInfo.hasNextPage || pageInfo.size==10) {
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
