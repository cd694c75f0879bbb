/*
 * Creates a new Compose mutable string state that starts empty, so each caller gets its own
 * holder.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ForgetPayPwdCodeStateInit : Function0<MutableState<String>> {

    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }

}
