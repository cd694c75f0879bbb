/*
 * Returns a callback that writes each received title into the title state.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

fun WebTitleUpdater(title: MutableState<String>): (String) -> Unit = { it: String ->
    title.value = it
}
