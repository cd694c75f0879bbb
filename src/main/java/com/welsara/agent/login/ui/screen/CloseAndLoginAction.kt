/*
 * Launches the drawer close in the given scope, then calls loginSuccess at once; launch returns
 * immediately, so the callback does not wait for the close to finish.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.material.BottomDrawerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CloseAndLoginAction(
    private val scope: CoroutineScope,
    private val loginSuccess: () -> Unit,
    private val state: BottomDrawerState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { state.close() }
        loginSuccess()
    }
}
