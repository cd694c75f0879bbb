/*
 * Creates a new String Compose state initialised to "8" on every invoke.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TypeStateFactory : Function0<MutableState<String>> {
    override fun invoke() = mutableStateOf("8")
}
