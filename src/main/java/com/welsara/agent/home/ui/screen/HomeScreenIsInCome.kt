/*
 * Each call creates a fresh observable Boolean state that starts as false.
 */
package com.welsara.agent.home.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object HomeScreenIsInCome: () -> MutableState<Boolean> by ({
    mutableStateOf(false)
})
