/*
 * Backs a device binding screen with two jobs. It exposes a paged list of Merchant rows filtered
 * by the search text and the policy code. It also binds a serial number to a customer and sends
 * back a message to show.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.Merchant
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow

class DeviceBindVM(var policyCode: String) : BaseViewModel() {

    /**
     * Only a newly created page source reads this value, so a change applies after the list is
     * refreshed.
     */
    var agentNoOrName = ""
    /**
     * Loads 10 items per page, and cachedIn keeps loaded pages for as long as the view model's
     * scope lives.
     */
    val user: Flow<PagingData<Merchant>> = Pager(PagingConfig(10)) {
        DeviceBindPageSource(agentNoOrName, policyCode)
    }.flow.cachedIn(viewModelScope)

    /**
     * 绑定设备
     * */
    fun bind(sn: String, customerNo: String, back: (String?) -> Unit) {
        launch({
            HomeRepository.bind(sn, customerNo)
            val hintBean = HomeRepository.getBindHint(customerNo)
            // If the hint is null, back is never called, so the caller gets no message.
            hintBean?.run {
                // The server's tip is shown only when isDeposit is 1 and isDoubleRecord is 0;
                // every other pair gets the fixed success text.
                if (isDeposit == 1 && isDoubleRecord == 0) {
                    back(tip)
                } else {
                    back("设备绑定成功")
                }
            }


        },{},{},loading = loading)
    }


}
