/*
 * Each invoke creates a new Compose MutableState holding an empty string, so separate calls never
 * share one text state.
 */
package com.welsara.agent.my.ui.widget

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SearchInputValueState: () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(value = "")
    }
}
