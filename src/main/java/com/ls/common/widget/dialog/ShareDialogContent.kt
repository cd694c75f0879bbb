/*
 * Dialog content slot whose composable body is empty and draws nothing.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.Composable

val shareDialogContent: @Composable () -> Unit = {

}
