/*
 * Renders the second login input, whose hint, length cap, allowed characters and masking all
 * switch on isPhone: a verification code field in phone mode and a masked password field
 * otherwise. It reads MutableState holders owned by the caller and hands password to Input2 as its
 * value. It passes phone, agree and showImageCode on to the trailing button's click handler. The
 * trailing button requests a code and shows a countdown label in phone mode, and is an
 * account-login button otherwise.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp

internal class PasswordFieldBox(
    private val showKeyboard: androidx.compose.runtime.MutableState<Boolean>,
    private val isPhone: androidx.compose.runtime.MutableState<Boolean>,
    private val password: androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>,
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val showImageCode: androidx.compose.runtime.MutableState<Boolean>,
    private val phone: androidx.compose.runtime.MutableState<String>,
    private val agree: androidx.compose.runtime.MutableState<Boolean>,
    private val time: androidx.compose.runtime.State<String>,
    private val navController: androidx.navigation.NavHostController,
) : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        androidx.compose.foundation.layout.Box(modifier = androidx.compose.ui.Modifier.padding(horizontal = 20.dp)) {
            // The focus handler is remembered with the state holder objects as keys, not their
            // values, so flipping isPhone reuses the same handler instead of building a new one.
            val modifier = androidx.compose.ui.Modifier.height(56.dp).fillMaxWidth().onFocusChanged(
                remember(showKeyboard, isPhone) { com.welsara.agent.login.ui.screen.focusChangedHandler(isPhone, showKeyboard) },
            )
            val hint = when (isPhone.value) {
                true -> "请输入验证码"
                else -> "请输入密码"
            }
            // Phone mode passes a 6 character cap for the code to Input2, while account mode
            // passes 18 for the password.
            val maxLength = when (isPhone.value) {
                true -> 6
                else -> 18
            }
            // Codes are limited to digits, while passwords allow ASCII letters and digits, so
            // symbols are outside the allowed set in both modes.
            val allowedChars = when (isPhone.value) {
                true -> "0123456789"
                else -> "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            }
            // KeyboardType.Text is used in both modes, even for numeric codes, and the Done action
            // runs the onDone handler built from focusManager.
            val keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                keyboardType = androidx.compose.ui.text.input.KeyboardType.Text,
                imeAction = androidx.compose.ui.text.input.ImeAction.Done,
            )
            val keyboardActions = androidx.compose.foundation.text.KeyboardActions(
                onDone = com.welsara.agent.login.ui.screen.onDoneHandler(focusManager),
            )
            // Only account mode masks the input; codes stay visible as typed.
            val visualTransformation = when (isPhone.value) {
                true -> androidx.compose.ui.text.input.VisualTransformation.None
                else -> androidx.compose.ui.text.input.PasswordVisualTransformation()
            }
            com.ls.common.widget.Input2(
                value = password,
                modifier = modifier,
                hint = hint,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                allowedChars = allowedChars,
                maxLength = maxLength,
                visualTransformation = visualTransformation,
            ) {
                // The trailing content is chosen from isPhone on each recomposition, so toggling
                // the mode swaps which button is shown.
                when (isPhone.value) {
                    true -> com.ls.common.widget.SimpleButton(
                        onClick = com.welsara.agent.login.ui.screen.loginClick(focusManager, showImageCode, phone, agree),
                        // disabled while the countdown is running
                        enable = !time.value.contains("S"),
                        content = com.welsara.agent.login.ui.screen.countdownLabel(time),
                    )
                    else -> com.ls.common.widget.SimpleButton(
                        onClick = com.welsara.agent.login.ui.screen.accountLoginClick(navController, phone),
                        content = com.welsara.agent.login.ui.screen.accountLoginLabel(),
                    )
                }
            }
        }
    }
}
