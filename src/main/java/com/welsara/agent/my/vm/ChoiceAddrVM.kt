/*
 * Loads the full area list once, on creation, and exposes it through data. It raises the inherited
 * loading flag before the repository call and clears it in launch's last callback; a null result
 * keeps the previous list.
 */
package com.welsara.agent.my.vm

import com.ls.common.bean.AreaInfo
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class ChoiceAddrVM:BaseViewModel() {

   var data= MutableStateFlow<List<AreaInfo>>(emptyList())

    init {
        getData()
    }

    fun getData(){
        loading.value=true
        launch({
            val result=AgentPubRepository.queryAllArea()
            if (result != null) {
                data.value=result
            }
        },{},{
            loading.value=false
        })
    }

}
