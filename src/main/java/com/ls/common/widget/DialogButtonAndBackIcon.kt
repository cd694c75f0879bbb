/*
 * Compose building blocks for dialogs and screens. DialogButton draws a 53dp footer: a faint
 * divider line sits above one full-width tappable text label. BackIcon draws a 40dp back arrow
 * that clears keyboard focus before it runs the caller's back action. Both wrap their content in
 * SimpleButton and take the click action as a lambda.
 */
package com.ls.common.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.cfd9519
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily

/**
 * 底部取消或确定的按钮
 * */
@Composable
fun DialogButton(
    rightTxt: String = "确定",
    back: () -> Unit
) {
    // The fixed 53dp height is split between the 1dp divider and the row below it, which gets the
    // remaining 52dp.
    Column(modifier = Modifier.height(53.dp)) {
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(lineColor.copy(alpha = 0.4f))
        )
        Row {
            // weight(1f) makes this only button span the whole row. Further buttons added here
            // with weight 1f each would share the width equally.
            SimpleButton(onClick = back, modifier = Modifier
                .weight(1f)
                .fillMaxHeight()) {
                Text(
                    text = rightTxt,
                    color = cfd9519,
                    fontSize = 18.sp,
                    fontFamily = pingFangFamily
                )
            }
        }
    }
}

@Composable
fun BackIcon(
    isWhite: Boolean = false,
    back: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Focus is cleared first, so any focused text field gives up focus before the back action
    // runs.
    SimpleButton(onClick = {
        focusManager.clearFocus()
        back()
    }, modifier = Modifier.size(40.dp)) {
        // When isWhite is set, the SrcAtop tint paints white only over the icon's non-transparent
        // pixels, so its shape is kept. Otherwise the image is drawn in its own colours.
        Image(
            painter = painterResource(id = com.ls.common.R.mipmap.back_icon),
            contentDescription = "背景",
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
                .width(9.dp),
            contentScale = ContentScale.Fit,
                colorFilter = if (isWhite) ColorFilter.tint(
                    color = Color.White,
                    blendMode = BlendMode.SrcAtop
                ) else null
        )
    }
}
