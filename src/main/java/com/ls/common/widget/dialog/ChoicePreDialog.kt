/*
 * Lists every configured server environment in a modal bottom sheet. A tapped row hands its entry,
 * the sheet state and the callback to a launched action.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ls.common.Constant
import kotlinx.coroutines.CoroutineScope

/** The sheet that picks the server environment (Constant.preList) outside the prod flavour. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChoicePreDialog(state: ModalBottomSheetState, scope: CoroutineScope, back: () -> Unit) {
    // The sheet has no screen content behind it, so it acts only as an overlay.
    ModalBottomSheetLayout(sheetState = state, sheetContent = {
        Column {
            // One full-width row per entry in Constant.preList, labelled with the entry's name.
            Constant.preList.forEach { pre ->
                Text(pre.name, modifier = Modifier.fillMaxWidth()
                    .clickable(onClick = ChoicePreDialogLaunch(scope, state, pre, back)).padding(16.dp))
            }
        }
    }) {}
}
