/*
 * A Box-scoped composable value, not a function, that renders the fixed forgot-password label at
 * 13sp in pingFang with txt666 colour.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt666

val ForgetPasswordText: @Composable BoxScope.() -> Unit = {
    Text("忘记密码?", color = txt666, fontSize = 13.sp, fontFamily = pingFangFamily)
}
