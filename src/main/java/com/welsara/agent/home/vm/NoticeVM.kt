/*
 * Pages one type's notice history ten items at a time, cached in viewModelScope so collectors
 * share it while the view model lives. Each read method posts the repository's non-null result to
 * NOTICE_KEY1, where NoticeTypeVM picks it up and reloads.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.welsara.agent.home.api.HomeRepository
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.ktx.launch
import com.ls.common.utils.LiveDataBus
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow

const val NOTICE_KEY1 = "NOTICE_KEY1"

class NoticeVM(type: String) : BaseViewModel() {

    val history: Flow<PagingData<NoticeMessageBean>> = Pager(PagingConfig(pageSize = 10)) {
        // The paging source is handed readMsgS as a callback, bound to the same type.
        NoticePageSource(type) { readMsgS(it, type) }
    }.flow.cachedIn(viewModelScope)

    fun readMsgS(id: List<String>, type: String) {
        // An empty id list sends no request and posts nothing.
        if (id.isNotEmpty()) {
            launch {
                HomeRepository.readMsg(id, type)?.let {
                    LiveDataBus.getInstance().with(NOTICE_KEY1, String::class.java).value = it
                }
            }
        }

    }

    fun readMsg(id: String?, type: String) {
        launch {
            // A null id sends an empty list with the given type.
            HomeRepository.readMsg(if (id != null) {
                mutableListOf(id)
            } else {
                mutableListOf()
            }, type)?.let {
                LiveDataBus.getInstance().with(NOTICE_KEY1, String::class.java).value = it
            }
        }
    }

    fun readSys(id: String?) {
        launch {
            // System notices are marked through readNotice, which takes no type.
            HomeRepository.readNotice(if (id != null) {
                mutableListOf(id)
            } else {
                mutableListOf()
            })?.let {
                LiveDataBus.getInstance().with(NOTICE_KEY1, String::class.java).value = it
            }
        }
    }

}
