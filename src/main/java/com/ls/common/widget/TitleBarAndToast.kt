/*
 * Draws shared screen chrome in Jetpack Compose: a centred-title top bar, modifiers that dim a
 * disabled element, and a one-line toast-style row of text. TitleBar places the caller's
 * navigation icon, title and actions in three layered boxes inside one 44dp band, so the title
 * stays centred whatever the side slots hold. The two enableIf variants only change drawing alpha.
 * CommonToast lays out plain text followed by two blue link texts.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.bgColor
import com.ls.common.theme.blueColor
import com.ls.common.theme.labelSrcColor

// TitleBar composable: a top app bar with optional navigation-icon and actions slots
// and an optional title text. A titleColor, where given, is the bar's colour.
@Composable
fun TitleBar(
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    title: String = "",
    actions: (@Composable () -> Unit)? = null,
    titleColor: Color? = null,
    backgroundColor: Color = titleColor ?: bgColor,
    contentColor: Color = bgColor,
    elevation: Dp = 0.dp,
    isTopShape: Boolean = false,
    contentPadding: PaddingValues = AppBarDefaults.ContentPadding,
) {
    // With isTopShape, the app bar itself is transparent so only the rounded band drawn below
    // shows the background colour; otherwise the bar paints backgroundColor directly.
    TopAppBar(
        modifier = modifier,
        backgroundColor = if (isTopShape) Color.Transparent else backgroundColor,
        contentColor = if (isTopShape) Color.Transparent else contentColor,
        elevation = elevation,
        contentPadding = contentPadding
    ) {
        // Only the two top corners are rounded, at 8dp, so a top-shaped bar can sit on a sheet
        // whose lower edge continues square.
        val shape = if (isTopShape)
            RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
        else RoundedCornerShape(0.dp)
        // This band paints backgroundColor with the chosen shape in both modes, so the colour
        // appears once more over the bar when isTopShape is false.
        Box(modifier = Modifier
            .height(44.dp)
            .background(backgroundColor, shape)
            .fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The navigation slot is a fixed 120dp wide and pinned to the start edge, layered
            // under the title rather than beside it.
            Box(modifier = Modifier
                .width(120.dp)
                .align(Alignment.CenterStart), contentAlignment = Alignment.CenterStart) {
                navigationIcon?.invoke()
            }
            Box(contentAlignment = Alignment.CenterStart) {
                // An empty title adds no Text.
                if (title.isNotEmpty()) {
                    // The 80dp side padding keeps the centred title off the side slots, and it is
                    // cut to one line with an ellipsis. Its colour comes from the theme's primary
                    // colour, not from contentColor.
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 80.dp),
                        color = MaterialTheme.colors.primary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // Actions are pinned to the end edge, 20dp inside it.
            Box(modifier = Modifier
                .padding(end = 20.dp)
                .align(Alignment.CenterEnd), contentAlignment = Alignment.CenterEnd) {
                actions?.invoke()
            }
        }
    }
}

/**
 * Disabling only halves the opacity; the element still lays out and receives input as before.
 */
@Composable
fun Modifier.enableIf(isEnable: Boolean): Modifier =
    then(if (isEnable) Modifier else Modifier.alpha(0.5f))

/**
 * Same dimming as enableIf but without the Composable marker, so it can be called outside a
 * composition.
 */
fun Modifier.enableIf2(isEnable: Boolean): Modifier =
    then(if (isEnable) Modifier else Modifier.alpha(0.5f))

@Composable
fun CommonToast(
    content: String,
    link: String,
    linkContent: String,
    contentId: Int,
    modifier: Modifier = Modifier
) {
    // The three texts share one centred row at 12sp: the plain content in the label colour, then
    // link and linkContent in blue.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(text = content, fontSize = 12.sp, color = labelSrcColor)
        Text(text = link, fontSize = 12.sp, color = blueColor)
        // A 2dp gap separates the two blue texts.
        Spacer(modifier = Modifier.width(2.dp))
        Text(text = linkContent, fontSize = 12.sp, color = blueColor)
    }
}
