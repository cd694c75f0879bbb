/*
 * Singleton Unit callback whose invoke does nothing at all.
 */
package com.welsara.agent.login.ui.screen

internal object UserListDialogEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
