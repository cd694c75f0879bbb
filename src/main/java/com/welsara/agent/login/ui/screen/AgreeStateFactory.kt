/*
 * Creates a new Boolean Compose state, starting false, on every invoke call.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AgreeStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(false)
}
