/*
 * Renders the send-code button with the time state's text as its label. A click only sets the
 * image-code flag to true and sends nothing itself.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ls.common.theme.CFCC91A
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.SimpleButton

class ForgetPayPwdSendCodeButton(
    private val showImageCode: MutableState<Boolean>,
    private val timeState: State<String>,
) {

    @Composable
    operator fun invoke() {
        SimpleButton(
            onClick = { showImageCode.value = true },
            enabled = if (timeState.value.contains("S")) false else true,
            content = {
                Text(
                    timeState.value,
                    color = CFCC91A,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = pingFangFamily
                )
            })
    }

}
