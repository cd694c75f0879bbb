/*
 * Click handler that sets tipShow to true, and nothing here sets it back.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.runtime.MutableState

class ShowTipAction(private val tipShow: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        tipShow.value = true
    }
}
