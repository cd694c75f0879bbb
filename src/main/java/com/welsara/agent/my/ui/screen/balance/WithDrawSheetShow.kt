/*
 * Suspends until the modal bottom sheet finishes showing, so it must be called from a coroutine.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun showWithDrawSheet(withDrawState: ModalBottomSheetState) {
    withDrawState.show()
}
