/*
 * Click handler that calls setToday(false) on the model directly, with no coroutine.
 */
package com.welsara.agent.acquisition.ui.screen

import com.welsara.agent.acquisition.vm.ListVM

internal class SetTodayFalseAction(private val model: ListVM) : () -> Unit {
    override fun invoke() {
        model.setToday(false)
    }
}
