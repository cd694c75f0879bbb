/*
 * Builds a two-choice footer for dialogs as a 53dp column: a faint horizontal rule on top, then a
 * row with two equal-width buttons split by a vertical rule. The left button's lambda calls cancel
 * and the right's calls back. Labels and colours come from the caller or fall back to defaults.
 * The composable holds no state of its own.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.lineColor
import com.ls.common.theme.c3c3c3c
import com.ls.common.theme.cfd9519
import com.ls.common.theme.pingFangFamily

// DialogButton: a divider above a row of two SimpleButtons separated by a vertical line.
@Composable
fun DialogButton(
    cancel: () -> Unit, back: () -> Unit, leftTxt: String = "取消",
    rightTxt: String = "确定",
    leftColor: Color = c3c3c3c,
    rightColor: Color = cfd9519
) {

    Column(
        Modifier
            .height(53.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Same lineColor at 40% alpha as the vertical separator, so both lines match.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(1f)
                .background(lineColor.copy(alpha = 0.4f))
        )

        // The row's Modifier sets no size, so the button and separator heights come only from
        // their own fillMaxHeight within the space the column leaves.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Both buttons take weight(1f), so they split the row width left after the fixed 1dp
            // separator into two equal halves.
            SimpleButton(
                { cancel() },
                Modifier
                    .weight(1f)
                    .fillMaxHeight(1f)
            ) {
                Text(
                    text = leftTxt,
                    color = leftColor,
                    fontSize = 18.sp,
                    fontFamily = pingFangFamily
                )
            }
            // It fills the row's height, so the vertical rule runs as tall as the buttons beside
            // it.
            Spacer(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight(1f)
                    .background(lineColor.copy(alpha = 0.4f))
            )
            SimpleButton(
                { back() },
                Modifier
                    .weight(1f)
                    .fillMaxHeight(1f)
            ) {
                // Both labels use 18sp in pingFangFamily, but only this right label sets
                // FontWeight.Bold.
                Text(
                    text = rightTxt, color = rightColor, fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = pingFangFamily
                )

            }
        }

    }

}
