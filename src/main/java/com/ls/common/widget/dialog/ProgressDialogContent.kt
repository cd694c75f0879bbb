/*
 * Dialog content slot that shows the Progress composable with its default arguments.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.Composable
import com.ls.common.widget.Progress

val progressDialogContent: @Composable () -> Unit = {
    Progress(
    )
}
