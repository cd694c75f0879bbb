/*
 * Makes a new Boolean state for the image-code flag, initially false, per call.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowImageCodeStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(false)
}
