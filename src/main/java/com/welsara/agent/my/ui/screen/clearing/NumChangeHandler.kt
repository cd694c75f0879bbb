/*
 * Text-change callback that writes each new value straight into num, unfiltered.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.MutableState

data class NumChangeHandler(val num: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        num.value = it
    }
}
