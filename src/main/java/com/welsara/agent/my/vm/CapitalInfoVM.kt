/*
 * Fills two state flows for one withdrawal: the stored user and the result for the given id, both
 * loaded in a single coroutine under the shared loading indicator.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.WithdrawResultInfo
import com.ls.common.bean.AgentLoginResult
import com.ls.common.ktx.launch
import com.ls.common.user.getUser
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class CapitalInfoVM : BaseViewModel() {

    val data = MutableStateFlow<WithdrawResultInfo?>(null)

    val user = MutableStateFlow<AgentLoginResult?>(null)

    fun getInfo(id: String) {
        launch({
            getUser()?.let {
                user.value = it
            }
            // A null result leaves data unchanged, so it stays null until a result arrives.
            MyRepository.withDrawResult(id)?.let {
                data.value = it
            }
        }, loading = loading)
    }

}
