package com.ls.common.vm

import androidx.lifecycle.ViewModel
import com.ls.common.appLoading
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every subclass exposes the shared appLoading flow, so setting loading here drives the
 * same indicator other view models can see.
 */
open class BaseViewModel : ViewModel() {
    val loading:MutableStateFlow<Boolean> = appLoading
}
