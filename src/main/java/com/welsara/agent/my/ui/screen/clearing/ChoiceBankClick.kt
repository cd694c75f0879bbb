/*
 * Click handler that opens the ChoiceBlank screen only once both a bank and a city are chosen. If
 * either is missing, it shows a toast and does nothing else.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.welsara.agent.my.MyRoute
import com.ls.common.bean.AreaInfo
import com.ls.common.bean.BankInfo
import com.ls.common.utils.WLFToast

data class ChoiceBankClick(
    val navController: NavHostController,
    val blankName: MutableState<BankInfo?>,
    val city: MutableState<AreaInfo?>,
    val choiceBank: MutableState<Boolean>

) : () -> Unit {
    override fun invoke() {
        if (blankName.value == null) {
            WLFToast.normal("请选择开户银行")
            return
        }

        if (city.value == null) {
            WLFToast.normal("请选择开户所在地")
            return
        }
        // The flag is set before navigating, so it is already true when the picker opens. The
        // route carries false as its path argument, the city areaCode as code and the bankCode as
        // t.
        choiceBank.value = true
        navController.navigate(
            MyRoute.ChoiceBlank.route + "/false?code=${city.value?.areaCode}&t=${
                blankName.value?.bankCode
            }"
        )
    }

}
