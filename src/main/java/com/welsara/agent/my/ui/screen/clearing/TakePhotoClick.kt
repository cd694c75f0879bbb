/*
 * Click handler that clears the current focus and then sets takePhoto to true for the screen to
 * observe.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

data class TakePhotoClick(
    val focusManager: FocusManager, val takePhoto: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        takePhoto.value = true
    }
}
