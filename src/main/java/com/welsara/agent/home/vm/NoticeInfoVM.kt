/*
 * Loads one notice's detail by id into msg, which stays null until a request completes. Each call
 * overwrites msg, even with a null result.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class NoticeInfoVM:BaseViewModel() {
    val msg: MutableStateFlow<NoticeMessageBean?> = MutableStateFlow(null)

    fun getInfo(id: String) {
        launch(block = {
            msg.value = HomeRepository.noticeDetail(id)
        }, loading = loading)
    }
}
