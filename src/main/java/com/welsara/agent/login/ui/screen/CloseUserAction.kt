/*
 * Forwards each invoke call to the view model's closeUser with no arguments.
 */
package com.welsara.agent.login.ui.screen

import com.welsara.agent.login.vm.LoginVM

internal class CloseUserAction(
    private val model: LoginVM
) : Function0<Unit> {
    override fun invoke() {
        model.closeUser()
    }
}
