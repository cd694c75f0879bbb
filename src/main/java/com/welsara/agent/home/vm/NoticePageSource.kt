/*
 * Pages notices of one type, ten per page, starting at page 1. Type "4" reads the system message
 * list. Each load is held open for at least one second. For types "0" and "3", the ids of unread
 * items on each page are passed to a callback.
 */
package com.welsara.agent.home.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welsara.agent.home.api.HomeRepository
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.utils.ExceptionUtil
import kotlinx.coroutines.delay

class NoticePageSource(val type: String, val back: ((List<String>) -> Unit)) :
    PagingSource<Int, NoticeMessageBean>() {
    var time = 0L
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NoticeMessageBean> {
        time = System.currentTimeMillis()
        val currentPage = params.key ?: 1
        try {
            val data = if (type == "4") {
                //系统通知
                HomeRepository.getSysMessageList(currentPage, 10,"1")
            } else {
               HomeRepository.getMessageList(currentPage, 10,type)
            }

            // For example, a response after 300 ms waits another 700 ms.
            if (System.currentTimeMillis() - time < 1000) {
                delay(1000 - (System.currentTimeMillis() - time))
            }

            if (data != null) {
                if (data.list.isNullOrEmpty()) {
                    // A null or empty list ends paging in both directions and skips the callback.
                    return LoadResult.Page(ArrayList<NoticeMessageBean>(), null, null)
                } else {
                    val list = ArrayList<String>()
                    data.list.forEach {
                        // An item counts as unread if either field marks it so. A null id is
                        // reported as an empty string.
                        if (it.isRead == "unread"||it.readStatus=="0") {
                            list.add(it.id ?:"")
                        }
                    }


                    if (type == "0" || type == "3") back.invoke(list)
                    return LoadResult.Page(
                        data.list, null,
                        if (data.hasNextPage||data.list.size==10){ currentPage + 1}else{null}
                    )
                }
            } else {
                return LoadResult.Error(Exception())
            }
        } catch (e: Throwable) {
            ExceptionUtil.catchException(e)
            return LoadResult.Error(Exception())
        }
    }

    /**
     * Returning null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, NoticeMessageBean>): Int? = null
}
