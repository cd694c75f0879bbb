/*
 * Click handler that asks the view model to select its tab index.
 */
package com.welsara.agent.my.ui.screen.balance

import com.welsara.agent.my.vm.WithDrawVM

class SelectTabAction(private val model: WithDrawVM, private val index: Int) : () -> Unit {

    override fun invoke() {
        model.setPIndex(index)
    }

}
