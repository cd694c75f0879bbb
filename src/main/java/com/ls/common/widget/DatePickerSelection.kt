/*
 * Returns a callback that formats a millisecond timestamp and stores the text in time.
 */
package com.ls.common.widget

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat

fun datePickerSelection(format: SimpleDateFormat, time: MutableState<String>): (Long) -> Unit =
    { time.value = format.format(it) }
