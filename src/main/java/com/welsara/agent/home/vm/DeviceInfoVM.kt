/*
 * Loads one terminal's detail by id as soon as the view model is created and publishes it in data.
 * It then looks up a switch value for that terminal's policy code and puts it in state.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.TerminalDetail
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class DeviceInfoVM(var id: String) : BaseViewModel() {

    val data = MutableStateFlow<TerminalDetail?>(null)
    val state = MutableStateFlow(false)

    init {
        fetchData()
    }


    /**
     * 获取终端详情
     * */
    private fun fetchData() {
        launch({

            val terminalDetail = HomeRepository.getTerminalDetail(id)
            // A null detail ends here, so data stays null, state stays false, and no policy lookup
            // runs.
            if (terminalDetail == null) {
                return@launch
            }

            data.value = terminalDetail

            val next = HomeRepository.findNextCfgAuthSwitchByCond(terminalDetail.policyCode)

            // A null result keeps state at its last value.
            next?.let {
                state.value = next
            }

        },{},{},loading = loading)
    }

}
