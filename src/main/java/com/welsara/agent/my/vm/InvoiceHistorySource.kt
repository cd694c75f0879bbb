/*
 * Loads invoice history from MyRepository with a page size of limit, starting at page 1 and paging
 * only forward. Each load takes at least one second. A null list or a thrown error becomes
 * LoadResult.Error.
 */
package com.welsara.agent.my.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.ls.common.utils.ExceptionUtil
import kotlinx.coroutines.delay

class InvoiceHistorySource(var limit: Int) : PagingSource<Int, InvoiceInfoResBean>() {

    var time = 0L

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, InvoiceInfoResBean> {
        try {
            time = System.currentTimeMillis()
            val page = params.key ?: 1
            val invoiceList =
                MyRepository.invoiceList(page, limit) ?: return LoadResult.Error(Exception())
            // each load takes at least one second
            if (System.currentTimeMillis() - time < 1000) {
                delay(1000 - (System.currentTimeMillis() - time))
            }
            // A page shorter than limit ends paging, e.g. with limit 20, 20 items on page 2 asks
            // for page 3, while 15 items stops.
            return LoadResult.Page(
                invoiceList,
                null,
                if (invoiceList.isEmpty() || invoiceList.size < limit) null else page + 1
            )
        } catch (e: Throwable) {
            // The error is reported through ExceptionUtil, then control falls through to the error
            // result below.
            ExceptionUtil.catchException(e)
        }
        return LoadResult.Error(Exception())
    }

    override fun getRefreshKey(state: PagingState<Int, InvoiceInfoResBean>): Int? {
        // Null makes a refresh restart at page 1.
        return null
    }
}
