/*
 * Builds a cancel button for the string picker that hides the sheet without reporting a selection;
 * unlike the date picker's version, it adds 16dp start padding.
 */
package com.ls.common.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun strPickerDismissButton(scope: CoroutineScope, state: ModalBottomSheetState): @Composable () -> Unit {
    return { SimpleButton({ scope.launch { state.hide() } }, Modifier.padding(start = 16.dp)) { Text("取消") } }
}
