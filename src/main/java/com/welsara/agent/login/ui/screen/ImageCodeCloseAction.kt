/*
 * On each call, first sets the image-code flag to false, then calls model.starTimer, always in
 * that order.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState

import com.welsara.agent.login.vm.LoginVM

internal class ImageCodeCloseAction(
    private val showImageCode: MutableState<Boolean>,
    private val model: LoginVM
) : Function0<Unit> {
    override fun invoke() {
        showImageCode.value = false
        model.starTimer()
    }
}
