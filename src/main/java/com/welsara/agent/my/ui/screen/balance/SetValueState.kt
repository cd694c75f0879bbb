/*
 * Supplies a new Compose string state that starts empty; each invocation creates a fresh, unshared
 * holder.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class SetValueState : Function0<MutableState<String>> {
  override operator fun invoke(): MutableState<String> = mutableStateOf(value = "")
}
