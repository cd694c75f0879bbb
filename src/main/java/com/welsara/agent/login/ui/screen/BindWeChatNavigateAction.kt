/*
 * Navigates to the BindWeChat route with model.openId appended after a slash, reading openId each
 * time it is invoked rather than at construction.
 */
package com.welsara.agent.login.ui.screen

import androidx.navigation.NavHostController

import com.welsara.agent.login.LoginRoute
import com.welsara.agent.login.vm.LoginVM

internal class BindWeChatNavigateAction(
    private val navController: NavHostController,
    private val model: LoginVM
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(LoginRoute.BindWeChat.route + "/" + model.openId)
    }
}
