/*
 * Fills the amount field and price with the whole balance when the loaded withdraw info shows a
 * balance above zero, and does nothing while info is null.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welsara.agent.my.bean.AgentWithdrawInfoResBean

class FillBalance(private val set: MutableState<String>,private val info:State<AgentWithdrawInfoResBean?>,private val price: MutableState<String>) : () -> Unit {

    override operator fun invoke() {
        info.value?.let { bean ->
            if ((bean.balance ?: "0").toDouble() > 0) {
                set.value = bean.balance ?: "0"
                 price.value = bean.balance ?: "0"
            }
        }
    }
}
