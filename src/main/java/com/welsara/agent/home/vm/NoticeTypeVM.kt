/*
 * Loads the message-type list and the system-notice summary into two state flows, and reloads both
 * whenever a non-null read event arrives on the shared bus key NOTICE_KEY1, which NoticeVM posts
 * after marking items read. getList runs both repository calls one after the other in a single
 * coroutine, and a null result from either leaves that flow's previous value in place. readAll
 * marks items read and then reloads directly instead of going through the bus.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.MsgType
import com.welsara.agent.home.bean.SysNotice
import com.ls.common.ktx.launch
import com.ls.common.utils.LiveDataBus
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Subscribes to the read event for the whole life of the view model and unsubscribes when it is cleared.
 */
class NoticeTypeVM(lifecycleOwner: LifecycleOwner) : BaseViewModel() {

    val list = MutableStateFlow<List<MsgType>>(mutableListOf())
    val sysNotice = MutableStateFlow<SysNotice?>(null)

    private val data = LiveDataBus.getInstance().with(NOTICE_KEY1, String::class.java)
    // Reload whenever a notice was marked as read, then clear the event
    private val readObserver = Observer<String?> {
        if (it != null) {
            getList()
            // Resetting to null keeps a stale event from being delivered to a later observer of
            // this key, and the null this delivers back here is skipped by the check above.
            data.value = null
        }
    }

    init {
        getList()
        // If the bus already holds a non-null event, registering delivers it at once, so a second
        // getList can follow the one just above.
        data.observeForever(readObserver)
        addCloseable { data.removeObserver(readObserver) }
    }

    fun getList() {
        launch(loading = loading) {
            HomeRepository.getMsgTypeList()?.let {
                list.value = it
            }
            HomeRepository.getSysMsgCount()?.let {
                sysNotice.value = it
            }
        }
    }

    fun readAll(id: String?, type: String) {
        launch(loading = loading) {
            // A null id sends empty lists to both calls and an empty type to readMsg, while id "7"
            // sends ["7"] and the given type; both results are ignored.
            HomeRepository.readNotice(if (id != null) {
                mutableListOf(id)
            } else {
                mutableListOf()
            })
            HomeRepository.readMsg(if (id != null) {
                mutableListOf(id)
            } else {
                mutableListOf()
            }, if (id != null) type else "")
            getList()
        }
    }

}
