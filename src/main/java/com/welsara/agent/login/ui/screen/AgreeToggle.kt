/*
 * Flips the agree state each time it is invoked, as a click callback.
 */
package com.welsara.agent.login.ui.screen

internal class AgreeToggle(
    private val agree: androidx.compose.runtime.MutableState<Boolean>,
) : (() -> Unit) {
    override operator fun invoke() {
        agree.value = !agree.value
    }
}
