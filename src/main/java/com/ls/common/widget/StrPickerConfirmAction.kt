/*
 * Returns a plain click action, not composable content, that passes the selected index to back and
 * then hides the sheet within scope.
 */
package com.ls.common.widget

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun strPickerConfirmAction(
    scope: CoroutineScope,
    back: (Int) -> Unit,
    state: ModalBottomSheetState,
    select: MutableState<Int>
): () -> Unit {
    return {
        scope.launch {
            back(select.value)
            state.hide()
        }
    }
}
