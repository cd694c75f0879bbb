/*
 * Supplies a new Compose string state that starts at "0"; each invocation returns its own separate
 * holder.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class DebtPriceState : Function0<MutableState<String>> {
  override operator fun invoke(): MutableState<String> = mutableStateOf(value = "0")
}
