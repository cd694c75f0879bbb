/*
 * Text-change callback that stores each new value in prePhone with no length or format check.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.MutableState

data class PrePhoneChangeHandler(val prePhone: MutableState<String>) : (String) -> Unit {

    override fun invoke(it: String) {
        prePhone.value = it
    }

}
