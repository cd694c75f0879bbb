/*
 * Loads the balance lines and the individual settlement card from MyRepository into state flows.
 * It also fetches signing info, keeping its sign URL in url before handing the result to the
 * caller.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.Balance
import com.welsara.agent.my.bean.SignInfo
import com.ls.common.bean.SubAgentAuthInfo
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class BalanceVM : BaseViewModel() {

    var list = MutableStateFlow<List<Balance>>(mutableListOf())

    var url = ""

    var privateSettleInfo = MutableStateFlow<SubAgentAuthInfo.SettleInfoBean?>(null)

    fun getData() {
        launch(
            {
                val data = MyRepository.queryBalance()
                // When the response or its detail list is null, the list keeps its last value. The
                // settlement query still runs next, in the same coroutine.
                if (data?.balanceDetailList != null) {
                    list.value = data.balanceDetailList!!
                }
                val settlement = MyRepository.querySettlementInfo()
                if (settlement != null) {
                    // Pick the individual (private) settlement card, if any
                    privateSettleInfo.value =
                        settlement.find { it.cardType == "INDIVIDUAL" }
                }
            }, {
                return@launch
            }, {

            })
    }

    fun getAgree(back: (SignInfo) -> Unit) {
        launch({
            // A null result leaves url unchanged and never calls back, so callers get no signal at
            // all.
            MyRepository.checkIsSign()?.let {
                url = it.signUrl ?: ""
                back(it)
            }
        })
    }
}
