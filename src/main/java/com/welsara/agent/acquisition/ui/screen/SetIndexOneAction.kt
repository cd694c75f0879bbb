/*
 * Click handler that launches a coroutine in the given scope to call the model's setIndex with 1.
 */
package com.welsara.agent.acquisition.ui.screen

import com.welsara.agent.acquisition.vm.ListVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetIndexOneAction(private val scope: CoroutineScope, private val model: ListVM) : () -> Unit {
    override fun invoke() {
        scope.launch { model.setIndex(1) }
    }
}
