/*
 * Click handler that calls setToday(true) on the model directly, with no coroutine.
 */
package com.welsara.agent.acquisition.ui.screen

import com.welsara.agent.acquisition.vm.ListVM

internal class SetTodayTrueAction(private val model: ListVM) : () -> Unit {
    override fun invoke() {
        model.setToday(true)
    }
}
