/*
 * Returns a callback that writes each page load progress value into rememberWebProgress.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

fun WebProgressUpdater(rememberWebProgress: MutableState<Int>): (Int) -> Unit = { progress: Int ->
    rememberWebProgress.value = progress
}
