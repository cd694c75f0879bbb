/*
 * Loads settlement card info on creation, sorted by cardType, and checks audit status on request.
 * Both calls hand the shared loading flow to launch.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.ls.common.bean.SubAgentAuthInfo
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class ClearVM:BaseViewModel() {

  val list=MutableStateFlow<List<SubAgentAuthInfo.SettleInfoBean>>(mutableListOf())

  init {
     getData()
  }

  fun getData(){
     launch({
        MyRepository.querySettlementInfo()?.let{
           list.value=it.sortedBy { s -> s.cardType }
        }
     }, loading = loading)
  }

  fun check(back:()->Unit){
     launch({
        MyRepository.checkAudit()?.let {
           // back runs only when checkAudit returns true; false or null does nothing.
           if (it)
           back()
        }
     }
     ,loading = loading)
  }
}
