/*
 * Holds the profile screen's state as flows: the agent user, account balance, display flags,
 * service phone and pending audit count. Creating the view model runs getData, which fills the
 * user and phone from locally stored values and also fetches the phone from the server and stores
 * it. The screen calls the other fetchers separately, and each one changes its flow only when the
 * repository returns a non-null result.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import com.welsara.agent.my.api.MyRepository
import com.ls.common.bean.AgentLoginResult
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.getAbout
import com.ls.common.user.getUser
import com.ls.common.user.saveAbout
import com.ls.common.user.saveUser
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MyVM : BaseViewModel() {

    val user = MutableStateFlow<AgentLoginResult?>(null)

    val balance = MutableStateFlow("0.00")

    val show = MutableStateFlow(false)

    //客服电话
    val serviceNum = MutableStateFlow("")

    val showExpander = MutableStateFlow<Boolean>(false)

    val auditManageCount = MutableStateFlow(0)

    init {
        getData()
    }

    fun getData() {
        viewModelScope.launch {
            var u = getUser()
            u?.let {
                user.value = it
                // && binds tighter than ||, so ORG shows regardless of level, while AGENT shows
                // only at levels 1, e.g. AGENT with levels 2 gives false.
                show.value = it.expandWay == "ORG" || it.expandWay == "AGENT" && it.levels == 1
            }
            var about = getAbout()
            about?.let {
                serviceNum.value = it.linePhone ?: ""
            }
        }

        // This server fetch runs in a separate coroutine from the stored read above, so either one
        // may set serviceNum last.
        launch({
            var about = AgentPubRepository.getAboutUsInfo()
            about?.let {
                saveAbout(about)
                serviceNum.value = it.linePhone ?: ""
            }
        }, {}, {})
    }


    fun getUserInfo() {
        launch {
            // A null response ends the coroutine here and leaves the stored user unchanged.
            var r = MyRepository.getUserInfo() ?: return@launch
            var u = getUser()
            // Only these three fields are copied onto the stored user before it is saved again;
            // with no stored user nothing is saved or emitted.
            u?.let {
                it.agentName = r.agentName
                it.invoiceWay = r.invoiceWay
                it.phoneNo = r.phoneNo
                saveUser(it)
                user.value = it
            }

        }
    }

    fun getSetting() {
        launch {
            var r = MyRepository.getExpanderStatus()
            r?.let {
                // The status is inverted, so a true result hides the expander.
                showExpander.value = !it
            }
        }
    }

    fun getBalance() {
        launch {
            var r = MyRepository.totalAccBal()
            r?.let {
                // A null total becomes "0", not the initial "0.00".
                balance.value = it.balanceTotal ?: "0"
            }
        }
    }

    fun getCheckManageNum(){
        launch {
            var count = MyRepository.auditManageCount()
            count?.let {
                auditManageCount.value = it
            }
        }
    }

}
