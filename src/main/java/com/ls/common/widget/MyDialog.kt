package com.ls.common.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** The app's dialog window: [content] over a dimmed screen, closed through [onDismissRequest]. */
@Composable
fun MyDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit
) {
    // properties pass straight through; the default DialogProperties closes on back press and on
    // an outside tap, both via onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest, properties = properties, content = content)
}
