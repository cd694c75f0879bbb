/*
 * Draws a full-width, pill-shaped button filled with a horizontal gradient. A material Button with
 * a transparent background, no elevation and no padding handles clicks, the enabled state and the
 * shape. An inner Box paints the gradient and centres the text. When the button is disabled, the
 * same colours are drawn at 40% alpha.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.btnEColor
import com.ls.common.theme.btnSColor
import com.ls.common.theme.pingFangFamily

@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    text: String,
    colors: List<Color> = listOf(btnSColor, btnEColor),
    enable: Boolean = true,
    height: Dp = 48.dp,
    txtColor: Color = MaterialTheme.colors.primary,
    fontSize: TextUnit = 18.sp,
    onClick: () -> Unit = {}
) {
    // The caller's modifier sizes and places the outer Box, and the button fills its width at the
    // given height.
    Box(modifier = modifier) {
        // The corner radius is half the height, so the ends are full semicircles: 48.dp gives
        // 24.dp corners. Both background colours are transparent so the inner gradient shows
        // through.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(height),
            enabled = enable,
            shape = RoundedCornerShape(height / 2),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
            ),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            // Faded gradient used while the button is disabled
            val colorList = mutableListOf<Color>()
            // Each colour keeps its RGB and gets alpha 0.4, so an opaque colour becomes 40%
            // opaque; the list is rebuilt on every recomposition.
            colors.forEach {
                colorList.add(it.copy(alpha = 0.4f))
            }
            // The background uses the same rounded shape, so the gradient follows the pill
            // outline.
            Box(
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(if (enable) colors else colorList),
                        shape = RoundedCornerShape(height / 2)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The text uses txtColor whether or not the button is enabled; only the gradient
                // fades.
                Text(
                    text = text,
                    color = txtColor,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily
                )
            }
        }
    }
}
