/*
 * Feeds Paging with AuditItem pages from MyRepository, ten per page, starting at page 1 when no
 * key is given. Each load is padded to last at least one second. A null response or any thrown
 * error becomes LoadResult.Error.
 */
package com.welsara.agent.my.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.AuditItem
import com.ls.common.utils.ExceptionUtil

import kotlinx.coroutines.delay

/**
 * 解绑列表
 */
class AuditListPageSource(private val keyWord: String, private val queryTypeListStr: String) : PagingSource<Int, AuditItem>() {
    var time = 0L
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AuditItem> {
        time = System.currentTimeMillis()
        val i = params.key ?: 1
        try {
            val bean = MyRepository.getDeviceAuditList(i, 10, keyWord, queryTypeListStr) ?: return LoadResult.Error(Exception())
            // Keep each load visible for at least one second
            if (System.currentTimeMillis() - time < 1000) {
                // For example, a request that took 300 ms waits another 700 ms here.
                delay(1000 - (System.currentTimeMillis() - time))
            }
            // Pages only move forward: the previous key is always null, and the next key is i + 1
            // unless the response marks the last page.
            return LoadResult.Page(bean.list, null, if (bean.isLastPage) null else i + 1)
        } catch (e: Throwable) {
            ExceptionUtil.catchException(e)
        }
        return LoadResult.Error(Exception())
    }

    override fun getRefreshKey(state: PagingState<Int, AuditItem>): Int? {
        // With no refresh key, a refresh reloads from page 1.
        return null
    }
}
