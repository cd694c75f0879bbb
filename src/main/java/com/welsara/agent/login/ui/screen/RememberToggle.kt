package com.welsara.agent.login.ui.screen

internal class RememberToggle(
    private val rememberAccount: androidx.compose.runtime.MutableState<Boolean>,
) : (() -> Unit) {
    /**
     * Flips the flag, then persists the value read back from state, so storage matches what the UI
     * shows.
     */
    override operator fun invoke() {
        com.welsara.agent.login.ui.screen.writeRememberAccount(
            rememberAccount,
            !com.welsara.agent.login.ui.screen.readRememberAccount(rememberAccount),
        )
        com.welsara.agent.login.ui.screen.setRememberUser(
            com.welsara.agent.login.ui.screen.readRememberAccount(rememberAccount),
        )
    }
}
