package com.ls.common.vm

import androidx.lifecycle.ViewModel
import com.ls.common.getAppLoading
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every subclass exposes the flow returned by getAppLoading(), so setting loading here drives the
 * same indicator other view models can see.
 */
open class BaseViewModel : ViewModel() {
    val loading:MutableStateFlow<Boolean> = getAppLoading()
}
