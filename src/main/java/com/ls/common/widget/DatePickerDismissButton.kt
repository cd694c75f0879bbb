/*
 * Builds the content of a cancel button that only hides the bottom sheet within scope and reports
 * nothing back.
 */
package com.ls.common.widget

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun datePickerDismissButton(scope: CoroutineScope, state: ModalBottomSheetState): @Composable () -> Unit =
    { SimpleButton({ scope.launch { state.hide() } }) { Text("取消") } }
