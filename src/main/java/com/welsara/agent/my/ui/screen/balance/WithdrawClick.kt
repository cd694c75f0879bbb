/*
 * Handles the withdraw button. When no amount has been entered, it shows a toast. When prePayment
 * is negative, it stores that amount and raises the debt flag instead of withdrawing. Otherwise it
 * passes the view model, info, price, tip flag, scope and sheet state to withDraw.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welsara.agent.my.bean.AgentWithdrawInfoResBean
import com.welsara.agent.my.vm.WithDrawVM
import com.ls.common.utils.WLFToast
import kotlinx.coroutines.CoroutineScope

class WithdrawClick(
    private val bean: AgentWithdrawInfoResBean,
    private val debtShow: MutableState<Boolean>,
    private val price: MutableState<String>,
    private val debtPrice: MutableState<String>,
    private val model: WithDrawVM,
    private val info: State<AgentWithdrawInfoResBean?>,
    private val tipShow: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val withDrawState: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() {
        when {
            price.value.isBlank() -> {
                WLFToast.normal("请输入提现金额")
            }
            else -> {
                // The check reads the bean given at construction, not info, and a null prePayment
                // counts as zero and goes on to withDraw.
                if ((bean.prePayment ?: "0").toDouble() < 0) {
                    debtPrice.value = bean.prePayment ?: "0"
                    debtShow.value = true
                } else {
                    withDraw(model,info,price,tipShow,scope,withDrawState)
                }
            }
        }
    }
}
