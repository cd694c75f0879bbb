/*
 * Creates a new observable Compose boolean state on every call, so callers never share one
 * instance.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 提示是否显示的状态，默认不显示
 */
@Suppress("unused")
internal object ShowTipStateFactory : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
