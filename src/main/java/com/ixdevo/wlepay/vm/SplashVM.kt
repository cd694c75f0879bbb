package com.ixdevo.wlepay.vm

import androidx.lifecycle.viewModelScope
import com.ls.common.user.getUser
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the splash routes by: whether the guide was seen and whether a user is logged in. */
class SplashVM : BaseViewModel() {
    /**
     * Read once, when the view model is created. A later change to isGuided does not reach this
     * flow.
     */
    val isGuide: StateFlow<Boolean> = MutableStateFlow(isGuided)
    /**
     * Starts false and turns true only after getUser returns, so an early read reports no login.
     */
    val login: StateFlow<Boolean> = MutableStateFlow(false).also { login ->
        viewModelScope.launch { login.value = getUser() != null }
    }
}
