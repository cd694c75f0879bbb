/*
 * Launches a coroutine in the given scope that opens the modal bottom sheet, so invoking it
 * returns at once instead of waiting for the sheet to finish showing.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.material.ModalBottomSheetState
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WithDrawScreenWithDrawLambda(
    val scope: CoroutineScope,
    val withDrawState: ModalBottomSheetState
) : Function0<Unit> {
  override operator fun invoke() {
    scope.launch(context = EmptyCoroutineContext, block = {
      showWithDrawSheet(withDrawState)
    })
  }
}
