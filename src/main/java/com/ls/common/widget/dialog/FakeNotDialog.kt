/*
 * Shows a fixed-width warning about terminals that are pending or failed activation. It is drawn
 * only while the flag is true. Its two buttons lead to different outcomes: one closes and calls
 * back, the other only closes.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.ls.common.theme.txt333
import com.ls.common.theme.txt666
import com.ls.common.widget.GradientButton
import com.ls.common.widget.MyDialog
import com.ls.common.widget.SimpleButton

/** The notice that the agent has terminals not yet activated or falsely activated; "我知道了" closes it and calls [back]. */
@Composable
fun FakeNotDialog(show: MutableState<Boolean>, back: () -> Unit) {
    // Returning early keeps the dialog out of the composition while the flag is false.
    if (!show.value) return
    // An outside tap or back only hides the dialog and never calls back; the platform default
    // width is off so the 300 dp width below applies.
    MyDialog(onDismissRequest = FakeNotHideAction(show), properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(modifier = Modifier.width(300.dp).background(Color.White, RoundedCornerShape(8.dp)).padding(20.dp)) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopEnd) {
                Text("温馨提示", color = txt333, fontSize = 18.sp)
            }
            Spacer(Modifier.height(12.dp))
            Text("您有待激活或激活失败的终端，请及时处理", color = txt666, fontSize = 14.sp)
            Spacer(Modifier.height(20.dp))
            GradientButton(text = "我知道了", onClick = FakeNotBackAction(show, back))
            // "关闭" only hides the dialog, unlike the button above, so the caller's back is not
            // run.
            SimpleButton(onClick = FakeNotHideAction(show)) { Text("关闭", color = txt666, fontSize = 14.sp) }
        }
    }
}
