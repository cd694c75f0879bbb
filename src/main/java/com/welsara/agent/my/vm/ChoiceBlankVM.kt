/*
 * Serves bank choices in one of two modes chosen at construction. It fills blank with the bank
 * list, or fills blankInfo with the sub-banks for a bank type and area code. Each query raises
 * loading and clears it in launch's last callback.
 */
package com.welsara.agent.my.vm

import com.ls.common.bean.BankInfo
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class ChoiceBlankVM constructor(useBankList: Boolean, bankType: String, areaCode: String):BaseViewModel() {
   var blank= MutableStateFlow<List<BankInfo>>(emptyList())
   var blankInfo= MutableStateFlow<List<BankInfo>>(emptyList())
    init {

        // Only one flow is filled at start; the other stays empty unless its method is called
        // later.
        if (useBankList)getBank("") else findSubBank(bankType,areaCode)
    }


    fun getBank(key:String){
        loading.value=true
        launch({
            val result=AgentPubRepository.queryBankInfo(key)
            if (result != null) {
                // Drops the entry named 全部银行 ("all banks") from the list.
                blank.value=result.filter { it.bankName != "全部银行" }
            }
        },{},{
            loading.value=false
        })
    }


    fun findSubBank(bankType:String,areaCode:String){
        loading.value=true
        launch({
            val result=AgentPubRepository.findSubBank(bankType,areaCode)
            if (result != null) {
                blankInfo.value=result
            }
        },{},{
            loading.value=false
        })
    }

}
