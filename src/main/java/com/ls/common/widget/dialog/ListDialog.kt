/*
 * Shows a titled bottom sheet of plain text rows, where a tap starts hiding the sheet and reports
 * the chosen string.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/** A sheet with [title] that picks one of [list]: the sheet closes and [back] gets the choice. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListDialog(state: ModalBottomSheetState, title: String, list: List<String>, back: (String) -> Unit) {
    // Needed because hide() suspends and the click handler is not a coroutine.
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(sheetState = state, sheetContent = {
        Column {
            Text(title, Modifier.padding(16.dp), fontSize = 16.sp)
            // back(item) runs right after the hide is launched, without waiting for the sheet's
            // closing animation to finish.
            list.forEach { item ->
                Text(item, Modifier.fillMaxWidth().clickable { scope.launch { state.hide() }; back(item) }.padding(16.dp))
            }
        }
    }) {}
}
