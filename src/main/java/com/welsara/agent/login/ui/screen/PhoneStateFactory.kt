/*
 * Produces a new String Compose state that starts empty on every call.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PhoneStateFactory : Function0<MutableState<String>> {
    override fun invoke() = mutableStateOf("")
}
