/*
 * Holds one shared composable that draws a fixed text label in color CFCC91A, pingFangFamily, 16
 * sp, normal weight.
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
 * Button label content for UpdatePhoneScreen.
 */
object `ComposableSingletons$UpdatePhoneScreenKt` {
    /**
     * It is created once with the object and reused by every caller, so the label and its style
     * never vary.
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
