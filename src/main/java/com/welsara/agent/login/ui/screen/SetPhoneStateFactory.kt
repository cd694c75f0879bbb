/*
 * Gives a separate, initially empty String Compose state on each invoke call.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SetPhoneStateFactory : Function0<MutableState<String>> {
    override fun invoke() = mutableStateOf("")
}
