package com.welsara.agent.acquisition.ui.screen

import androidx.compose.runtime.State

/** The ranking tab's index: its State read as its value. */
internal fun pIndentOf(pIndent: State<Int>): Int = pIndent.value
