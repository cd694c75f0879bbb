/*
 * Loads the agent's info into user when created, and submits a signed withdraw agreement path,
 * then reports the result.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.ls.common.bean.AgentLoginResult
import com.ls.common.ktx.launch
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class PreviewVM : BaseViewModel() {

    /**
     * Filled straight from the server response, not from the locally stored user.
     */
    var user = MutableStateFlow<AgentLoginResult?>(null)

    init {
        launch {
            var r = MyRepository.getUserInfo()
            r?.let {
                user.value = it
            }
        }
    }

    fun saveMerchantSign(path:String,back: () -> Unit){
        launch({
            var r = MyRepository.saveWithdrawAgreement(path)
            r?.let {
                // The callback runs before the toast, and a null result skips both.
                back()
                WLFToast.normal(it)
            }
        },loading = loading)
    }

}
