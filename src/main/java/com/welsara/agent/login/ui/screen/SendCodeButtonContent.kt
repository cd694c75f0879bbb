/*
 * Composable send-code button whose label is the current timeState text. A click checks the agree
 * flag first and then checks that the phone state is not empty. On the first failed check it shows
 * a toast and returns. Only when both checks pass does it clear focus and set showImageCode to
 * true.
 */
package com.welsara.agent.login.ui.screen

import android.text.TextUtils
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ls.common.theme.cfd9519
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.WLFToast
import com.ls.common.widget.SimpleButton

class SendCodeButtonContent(
    private val focusManager: FocusManager,
    private val showImageCode: MutableState<Boolean>,
    private val agreeState: MutableState<Boolean>,
    private val phoneState: MutableState<String>,
    private val timeState: State<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The button is enabled only while timeState contains no capital S, so a label such as
        // "59S" disables clicks.
        SimpleButton(
            onClick = {
                if (!agreeState.value) {
                    WLFToast.normal("请阅读并同意《用户服务协议及隐私政策》")
                    return@SimpleButton
                }
                if (TextUtils.isEmpty(phoneState.value)) {
                    // TextUtils.isEmpty treats only an empty phone string as missing, so a phone
                    // value of just spaces still passes.
                    WLFToast.normal("请输入账号")
                    return@SimpleButton
                }
                focusManager.clearFocus()
                showImageCode.value = true
            },
            enabled = !timeState.value.contains("S")
        ) {
            Text(
                text = timeState.value,
                color = cfd9519,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = pingFangFamily
            )
        }
    }
}
