/*
 * Wraps the value of rememberUser, read at each call, in new Boolean state.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RememberAccountStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(rememberUser)
}
