package com.ls.common.widget.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import com.ls.common.widget.MyDialog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the loading animation in a dialog while the flow is true; back dismisses it by writing false,
 * but tapping outside does not.
 */
@Composable
fun ProgressDialog(show: MutableStateFlow<Boolean>) {
    // Collecting as state lets writes from outside composition, such as coroutines, show or hide
    // the dialog.
    if (show.collectAsState().value) {
        MyDialog(
            onDismissRequest = { show.value = false },
            properties = DialogProperties(true, false, SecureFlagPolicy.Inherit, usePlatformDefaultWidth = true),
            content = progressDialogContent
        )
    }
}
