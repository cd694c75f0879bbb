/*
 * Wraps a function entry as a no-argument click callback. The callback opens the entry through
 * goWeb with the navigation controller, the view model's loading state and the scope, the same
 * call ItemGridCell makes when tapped.
 */
package com.welsara.agent.home.ui.screen

import androidx.navigation.NavHostController

import com.welsara.agent.home.bean.AppFunctionControlBean
import com.welsara.agent.home.vm.HomeVm

import kotlinx.coroutines.CoroutineScope

internal class ItemGridTopClick(
    private val bean: AppFunctionControlBean,
    private val navController: NavHostController,
    private val model: HomeVm,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        bean.goWeb(navHostController = navController, state = model.loading, scope = scope)
    }

}
