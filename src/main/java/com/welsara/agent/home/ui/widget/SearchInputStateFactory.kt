/*
 * Creates a new observable text state that starts empty each time it is called, so no two callers
 * share text.
 */
package com.welsara.agent.home.ui.widget

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SearchInputStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
