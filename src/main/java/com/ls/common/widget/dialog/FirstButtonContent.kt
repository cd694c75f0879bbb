/*
 * Draws the sheet's cancel button: a SimpleButton inset 16dp from the start, showing the filled
 * Cancel icon. A tap runs LaunchHideSheet, which only hides the sheet and leaves any picked dates
 * in place.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ls.common.widget.SimpleButton
import kotlinx.coroutines.CoroutineScope

@Composable
fun FirstButtonContent(
    scope: CoroutineScope,
    state: ModalBottomSheetState
) {
    // The handler is rebuilt on each recomposition; it keeps just the scope and state.
    SimpleButton(
        onClick = LaunchHideSheet(scope, state),
        modifier = Modifier
            .padding(start = 16.dp),
        content = {
            Icon(
                Icons.Filled.Cancel,
                contentDescription = "Localized description"
            )
        }
    )
}
