/*
 * Shows a modal tip dialog whose visibility is driven entirely by the caller's MutableState flag,
 * so the same state both opens and closes it. The dialog is composed only while the flag is true.
 * The dismiss request and every button handler set it to false, which removes the dialog on the
 * next recomposition. Each button then runs the caller's callback. The content is a white rounded
 * card with a title, the body text and either one or two buttons.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import com.ls.common.theme.c3c3c3c
import com.ls.common.theme.cfd9519
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt666
import com.ls.common.widget.DialogButton
import com.ls.common.widget.DialogTitle
import com.ls.common.widget.MyDialog

/**
 * The modifier parameter is applied only to the body-text Box, not to the dialog or card. The body
 * text is passed as context.
 */
@Composable
fun TipDialog(
    modifier: Modifier = Modifier,
    show: MutableState<Boolean>,
    title: String,
    context: String,
    leftTxt: String = "取消",
    rightTxt: String = "确定",
    isOneButton: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    leftColor: Color = c3c3c3c,
    rightColor: Color = cfd9519,
    canCancel: Boolean = true,
    cancel: () -> Unit = {},
    back: () -> Unit
) {
    // Nothing is composed while the flag is false, so reopening means setting show.value back to
    // true.
    if (show.value) {
        // canCancel feeds both the back-press and outside-tap flags, so one value switches both
        // together. Platform default width is turned off, so the content decides the dialog's
        // width.
        MyDialog(
            onDismissRequest = {
                show.value = false
            }, DialogProperties(
                //点击返回键是否消失
                dismissOnBackPress = canCancel,
                //点击外部是否消失
                dismissOnClickOutside = canCancel,
                securePolicy = SecureFlagPolicy.Inherit,
                usePlatformDefaultWidth = false,
            )
        )
        {

            // With the platform width off, the 37.5dp side padding is what keeps the card away
            // from the screen edges.
            Box(
                modifier = Modifier.padding(horizontal = 37.5.dp),
                contentAlignment = Alignment.TopStart
            ) {
                //弹出框背景
                Column(
                    modifier = Modifier.background(
                        Color.White, RoundedCornerShape(8.dp)
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Top gap above the title inside the card.
                    Spacer(Modifier.height(20.dp))
                    //标题
                    DialogTitle(title)

                    //内容
                    Box(
                        modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 28.dp), contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = context,
                            color = txt666,
                            fontSize = 15.sp,
                            fontFamily = pingFangFamily,
                            textAlign = textAlign
                        )
                    }

                    // In one-button mode only back and rightTxt are passed, so leftTxt, the colors
                    // and cancel have no effect. In both modes the flag is cleared before the
                    // callback runs, so a callback that sets show.value to true again keeps the
                    // dialog open.
                    if (isOneButton)
                        DialogButton(back = {
                            show.value = false
                            back()
                        }, rightTxt = rightTxt)
                    else
                        DialogButton(cancel = {
                            show.value = false
                            cancel()
                        }, back = {
                            show.value = false
                            back()
                        }, leftTxt = leftTxt, rightTxt = rightTxt, leftColor, rightColor)
                }
            }
        }
    }
}
