/*
 * Holds one shared composable that draws the same fixed text, color, font family, size and weight
 * as the label in `ComposableSingletons$UpdatePhoneScreenKt`.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.pingFangFamily

/**
 * Button label content for UpdatePwdScreen.
 */
object `ComposableSingletons$UpdatePwdScreenKt` {
    /**
     * Its BoxScope receiver lets it serve as the content of a Box-based button, and every caller
     * shares the one instance.
     */
    internal val `lambda-1`: (@Composable BoxScope.() -> Unit) = {
    Text(
        text = "忘记密码",
        color = CFCC91A,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = pingFangFamily
    )
}
}
