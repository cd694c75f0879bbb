/*
 * Pages AuditRecordBean approval records from MyRepository by keyWord, ten per page from page 1,
 * padding each load to at least one second. A null response or any thrown error yields
 * LoadResult.Error.
 */
package com.welsara.agent.my.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.AuditRecordBean
import com.ls.common.utils.ExceptionUtil

import kotlinx.coroutines.delay

/**
 * 解绑管理 - 审批记录
 */
class AuditManagementRecordPageSource(private val keyWord: String) : PagingSource<Int, AuditRecordBean>() {
    var time = 0L
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AuditRecordBean> {
        time = System.currentTimeMillis()
        val i = params.key ?: 1
        try {
            val bean = MyRepository.auditManageRecordList(i, 10, keyWord)
                ?: return LoadResult.Error(Exception())
            // Keep each load visible for at least one second
            if (System.currentTimeMillis() - time < 1000) {
                // If the request took 300 ms, this waits the remaining 700 ms.
                delay(1000 - (System.currentTimeMillis() - time))
            }
            // The previous key is null and the next is i + 1 until the last page.
            return LoadResult.Page(bean.list, null, if (bean.isLastPage) null else i + 1)
        } catch (e: Throwable) {
            ExceptionUtil.catchException(e)
        }
        return LoadResult.Error(Exception())
    }

    override fun getRefreshKey(state: PagingState<Int, AuditRecordBean>): Int? {
        // Returning null makes every refresh restart from page 1.
        return null
    }
}
