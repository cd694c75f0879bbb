/*
 * Renders the second password input, where the user confirms the new password, and writes what is
 * typed into rePwd. SubmitClick later requires the text of a rePwd state to equal the first
 * password. Focus changes are handled by a FocusChangedCallback that is built from type and
 * showKeyboard.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.ls.common.widget.Input2

/**
 * 密码框
 */
class PasswordFieldContent(private val type: MutableState<Boolean>, private val showKeyboard: MutableState<Boolean>, private val rePwd: MutableState<TextFieldValue>) {
    /**
     * remember, keyed on type and showKeyboard, keeps one callback across recompositions and
     * builds a new one only when either state object is replaced. Input2 is given a 16 character
     * limit and a set of ASCII letters and digits as digits, and the shown text is masked.
     */
    @Composable
    operator fun invoke() {
        // 第二次密码
        Input2(rePwd, Modifier.height(56.dp).fillMaxWidth().onFocusChanged(remember(type, showKeyboard) { FocusChangedCallback(type, showKeyboard) }), "请再次确认密码", KeyboardOptions(keyboardType = KeyboardType.Text), digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", maxLength = 16, visualTransformation = PasswordVisualTransformation())
    }
}
