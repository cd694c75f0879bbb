/*
 * Renders a 56dp-high, full-width, masked password input through Input2, bound to the shared pwd
 * value. Gaining focus sets typeState to true. showKeyboardState follows focus, so leaving the
 * field clears it while typeState keeps its last value.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.ls.common.widget.Input2

class PasswordFieldContent(
    private val typeState: MutableState<Boolean>,
    private val showKeyboardState: MutableState<Boolean>,
    private val pwd: MutableState<TextFieldValue>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
        // A plain text keyboard; the entered text is hidden only by the visual transformation
        // passed below.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text
        )
        // Passed to Input2 as digits: the 62 ASCII letters and digits, with no symbols or spaces.
        val allowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        // Handed to Input2 as maxLength; it matches the upper bound of 16 in the hint.
        val maxSize = 16
        val visualTransformation = PasswordVisualTransformation()
        // remember is keyed on both states, so the same focus lambda is reused across
        // recompositions until either state object is replaced.
        Input2(
            text = pwd,
            modifier = modifier.onFocusChanged(
                remember(typeState, showKeyboardState) {
                    { onFocusChanged: FocusState ->
                        if (onFocusChanged.hasFocus) {
                            typeState.value = true
                        }
                        showKeyboardState.value = onFocusChanged.hasFocus
                    }
                }
            ),
            hint = "请输入8-16位大小写字母和数字组合新密码",
            keyboardOptions = keyboardOptions,
            digits = allowedChars,
            maxLength = maxSize,
            visualTransformation = visualTransformation
        )
    }
}
