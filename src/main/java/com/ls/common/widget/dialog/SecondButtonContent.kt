/*
 * Draws the sheet's confirm button, a SimpleButton with centred text. Its click is a ConfirmClick
 * built from the caller's selection list, scope, callback and sheet state. So confirming returns
 * two dates through back, then hides the sheet and clears the selection.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.style.TextAlign
import com.ls.common.widget.SimpleButton
import kotlinx.coroutines.CoroutineScope

@Composable
fun SecondButtonContent(
    selectedDate: SnapshotStateList<String>,
    scope: CoroutineScope,
    back: (String, String) -> Unit,
    state: ModalBottomSheetState
) {
    SimpleButton(
        onClick = ConfirmClick(
            selectedDate,
            scope,
            back,
            state
        ),
        content = {
            Text(
                text = "确定",
                textAlign = TextAlign.Center
            )
        }
    )
}
