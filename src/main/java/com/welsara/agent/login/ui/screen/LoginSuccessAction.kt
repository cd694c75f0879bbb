/*
 * Wraps the loginSuccess callback so it can be passed as a Function0.
 */
package com.welsara.agent.login.ui.screen

internal class LoginSuccessAction(
    private val loginSuccess: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        loginSuccess()
    }
}
