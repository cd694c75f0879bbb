/*
 * Creates a new String state seeded with Constant.BASE_URL, the same value that PathResetAction
 * restores.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ls.common.Constant

internal object PathStateFactory : Function0<MutableState<String>> {
    override fun invoke() = mutableStateOf(Constant.BASE_URL)
}
