/*
 * Supplies a new Compose boolean state that starts false; each invocation returns its own
 * independent holder.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class DebtShowState : Function0<MutableState<Boolean>> {
  override operator fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
