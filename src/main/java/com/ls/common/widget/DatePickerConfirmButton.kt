/*
 * Builds the composable content for a date picker's confirm button, which reports the current time
 * text and then closes the sheet.
 */
package com.ls.common.widget

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun datePickerConfirmButton(
    scope: CoroutineScope, back: (String) -> Unit,
    state: ModalBottomSheetState,
    time: MutableState<String>
): @Composable () -> Unit =
    {
        SimpleButton({
            scope.launch {
                // back runs before hide, so the caller receives the value without waiting for hide
                // to suspend and finish.
                back(time.value)
                state.hide()
            }
        }) { Text("确定") }
    }
