/*
 * Creates a new Compose mutable boolean state that starts false, so each caller gets its own flag.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ForgetPayPwdShowImageCodeStateInit : Function0<MutableState<Boolean>> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

}
