/*
 * Shared Compose widgets built on the common theme's colors and font: label and value rows, two
 * button styles, a loading dialog and text fields. None of them keeps state of its own. The dialog
 * shows only while the caller's flag is true, and the text field writes into a MutableState the
 * caller owns. A second CustomTextField overload accepts a state of any type and draws a
 * LeftRightItem row instead of an input.
 */
package com.ls.common.widget

import android.view.WindowManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ls.common.R
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.purple500
import com.ls.common.theme.purple700
import com.ls.common.theme.txtCCC

/**
 * Returns the current value; reading value during composition subscribes the caller to later
 * changes of this state.
 */
private fun MutableState<String>.readInputState() = this.value

/**
 * 左右文字的条目组件 右侧为空时显示提示 最后一行分割线
 *
 */
@Composable
fun LeftRightItem(
    left: String,
    right: String,
    showLine: Boolean = true,
    hint: String = "",
    showArrow: Boolean = false,
    rightColor: Color = purple700,
    backgroundColor: Color = Color.White
) {
    // The background sits on the outer Box, so it covers the 20dp horizontal padding that the
    // inner Column adds.
    Box(modifier = Modifier.background(backgroundColor)) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(vertical = 14.dp),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                Text(
                    text = left,
                    color = purple500,
                    fontSize = 15.sp,
                    fontFamily = pingFangFamily
                )
                // The weighted spacer takes all leftover row width, which pushes the value text
                // and the arrow to the trailing edge.
                Spacer(Modifier.weight(1.0f))
                // The value and the hint are stacked at the same top-start spot in one Box, so the
                // hint draws over the value's place instead of beside it.
                Box(modifier = Modifier, Alignment.TopStart) {
                    Text(
                        text = right,
                        color = rightColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                    // isBlank is also true for whitespace, so right = "  " still shows the hint,
                    // drawn over the invisible spaces.
                    if (right.isBlank()) {
                        Text(
                            text = hint,
                            color = txtCCC,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily
                        )
                    }
                }
                // When showArrow is true, the arrow gets an 8dp gap and a 6 by 10 dp image;
                // otherwise the value ends flush at the edge.
                if (showArrow) {
                    Spacer(Modifier.width(8.dp))
                }
                if (showArrow) {
                    Image(
                        painter = painterResource(R.mipmap.arrow_right),
                        contentDescription = "more",
                        modifier = Modifier.size(6.dp, 10.dp)
                    )
                }
            }
            // The divider is inside the padded Column, so it is inset 20dp on both sides; pass
            // showLine = false for the last row of a list.
            if (showLine) {
                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )
            }
        }
    }
}

@Composable
fun SolidButton(txt: String, click: () -> Unit) {
    // Only the 44dp height is fixed; the colors come from the Material defaults and the width
    // wraps the text.
    Button(onClick = click, modifier = Modifier.height(44.dp)) {
        Text(
            text = txt,
            fontFamily = pingFangFamily,
            color = Color.White,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp
        )
    }
}

/**
 * [onClick]  点击按钮事件
 * [txt] 按钮显示文字
 * [enabled] 是否可点击
 * [selected] 是否选中状态
 */
@Composable
fun NormalButton(
    onClick: () -> Unit, txt: String, enabled: Boolean = true, selected: Boolean = false
) {
    // With selected true, the background is purple500 and the text white; with it false, the two
    // colors swap. A disabled button always has a lineColor background and white text, whatever
    // selected is.
    Button(
        onClick = onClick,
        modifier = Modifier.height(36.dp),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            if (selected) {
                purple500
            } else {
                Color.White
            }, contentColor = if (!selected) {
                purple500
            } else {
                Color.White
            }, disabledContentColor = Color.White, disabledBackgroundColor = lineColor
        )
    ) {
        // No color is set here, so the text takes the content color that Button supplies from the
        // colors above.
        Text(
            text = txt,
            fontFamily = pingFangFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp
        )
    }
}

@Composable
fun LoadingDialog(isSHowDialog: Boolean) {
    // When the flag turns false, the dialog leaves composition and the remembered object is
    // dropped; the next true creates a fresh one.
    if (isSHowDialog) {
        val cir = remember {
            // remember keeps one instance across recompositions while the dialog is shown.
            draw.LoadingDialog()
        }
        val lp = WindowManager.LayoutParams()
        // Back press and outside taps are ignored and onDismissRequest does nothing, so only the
        // caller setting the flag to false closes it. usePlatformDefaultWidth = false lets the
        // content span the full window width.
        Dialog(
            onDismissRequest = {},
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // Each draw pass hands the Canvas's DrawScope to cir.draw, across the whole dialog
            // area.
            Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
                    cir.draw(this)
                })
        }
    }
}

@Composable
fun CustomTextField(
    id: MutableState<String>,
    hint: String = "",
    inputChange: (MutableState<String>) -> Unit
) {
    // The typed text is written to id, and then the callback receives the state holder, not
    // the typed text. The field shows id.value.
    TextField(id.value, { id.value = it; inputChange.invoke(id) }, modifier = Modifier.fillMaxWidth(),
        placeholder = {
            Text(
                text = hint,
                fontFamily = pingFangFamily,
                color = Color.White,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp
            )
        })
}

// Erases to the same JVM signature as the CustomTextField above, so it takes another JVM name.
@JvmName("CustomTextFieldOf")
@Composable
fun <T> CustomTextField(
    id: MutableState<T>,
    hint: String = "",
    inputChange: (MutableState<String>) -> Unit
) {
    // Shows the hint as the left label with an arrow and no divider; this overload offers no text
    // entry.
    LeftRightItem(
        showLine = false, left = hint, right = "-1231239-12", showArrow = true
    )
}
