/*
 * Loads pages of feedback items of one type, numbered from 1, and pushes each response's total
 * count into a shared StateFlow. Every load is padded to last at least one second.
 */
package com.welsara.agent.my.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.MyFaceBackBean
import com.ls.common.utils.ExceptionUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class MyFaceBackPageSource(
    var type: String,
    var count: MutableStateFlow<Int>
) : PagingSource<Int, MyFaceBackBean>() {
    var time: Long = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MyFaceBackBean> {
        time = System.currentTimeMillis()
        // The first load has no key, so it starts at page 1.
        val currentPage = params.key ?: 1
        return try {
            var resultBean = MyRepository.getMyFaceBack(currentPage, type)
            // Each load lasts at least one second
            val subTime = System.currentTimeMillis() - time
            // For example, a 300 ms request is followed by a 700 ms delay.
            if (subTime < 1000) {
                delay(1000 - subTime)
            }
            resultBean?.let {
                count.value = it.totalCount
                LoadResult.Page(
                    data = it.list,
                    prevKey = null,
                    nextKey = if (it.hasNextPage || it.list.size == 10) currentPage + 1 else null
                )
            } ?: LoadResult.Error(Exception())
        } catch (e: Throwable) {
            ExceptionUtil.catchException(e)
            LoadResult.Error(Exception())
        }
    }

    /**
     * Returning null makes every refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MyFaceBackBean>): Int? {
        return null
    }
}
