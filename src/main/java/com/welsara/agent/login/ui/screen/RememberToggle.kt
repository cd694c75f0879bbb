/*
 * Flips rememberAccount and copies the new value into the rememberUser property, keeping both in
 * step.
 */
package com.welsara.agent.login.ui.screen

internal class RememberToggle(
    private val rememberAccount: androidx.compose.runtime.MutableState<Boolean>,
) : (() -> Unit) {
    override operator fun invoke() {
        rememberAccount.value = !rememberAccount.value
        rememberUser = rememberAccount.value
    }
}
