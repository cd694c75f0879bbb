/*
 * Supplies a Boolean flag as Compose state that survives recompositions of the calling composable.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * 拍照Dialog状态
 */
@Composable
fun takePhotoState(): MutableState<Boolean> {
    return remember {
        // Starts false, so it stays hidden until a caller sets it.
        mutableStateOf(false)
    }
}
