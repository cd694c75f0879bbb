/*
 * Opens the given Material modal bottom sheet from inside a coroutine.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun showPermissionBootSheet1(bootSheetState:ModalBottomSheetState){
    // Suspends until the sheet's open animation settles.
    bootSheetState.show()
}
