package com.ls.common.widget

import androidx.compose.runtime.MutableState

// Reads the current text value of the input item's state holder.
private fun inputItemText(state: MutableState<String>): String = state.value
