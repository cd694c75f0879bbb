/*
 * Switches between phone and account login. It clears the password or code, sets showKeyboard to
 * false and drops focus, so typed input does not carry across modes.
 */
package com.welsara.agent.login.ui.screen

internal class ToggleLoginMode(
    private val password: androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>,
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val setPhone: androidx.compose.runtime.MutableState<String>,
    private val isPhone: androidx.compose.runtime.MutableState<Boolean>,
    private val showKeyboard: androidx.compose.runtime.MutableState<Boolean>,
    private val phone: androidx.compose.runtime.MutableState<String>,
) : (() -> Unit) {
    override operator fun invoke() {
        isPhone.value = !isPhone.value
        password.value = androidx.compose.ui.text.input.TextFieldValue()
        showKeyboard.value = false
        focusManager.clearFocus()
        // On entering phone mode, a setPhone value that is not a valid mobile number is wiped from
        // both setPhone and phone; leaving phone mode keeps them.
        if (isPhone.value) {
            if (!com.ls.common.utils.StringUtils.isMobileNum(setPhone.value)) {
                phone.value = ""
                setPhone.value = ""
            }
        }
    }
}
