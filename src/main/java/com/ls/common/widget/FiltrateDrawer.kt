/*
 * Shows a filter panel anchored to the top, over full-screen content, and driven by a visible flag
 * that the caller owns. The content is drawn first. While the flag is true, a translucent scrim is
 * drawn over it, and tapping the scrim clears the flag. The animated panel is drawn last, on top
 * of both. Because the flag is shared MutableState, the caller opens the drawer by setting it
 * true, and either the caller or the scrim can close it.
 */
package com.ls.common.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.ls.common.ktx.clickableNotBg

@Composable
fun FiltrateDrawer(
    visible: MutableState<Boolean>,
    drawerContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        content()
        // The scrim is not animated: it appears and vanishes at once with the flag, while the
        // panel animates.
        if (visible.value) {
            // Dimmed scrim; tapping it closes the drawer
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
                    .clickableNotBg {
                        if (visible.value) {
                            visible.value = false
                        }
                    }
            ) {
            }
        }
        // Both slide offsets resolve to 0 px, so the visible motion comes from the top-anchored
        // expand and shrink plus the fade, and entering starts at 0.3 alpha.
        AnimatedVisibility(
            visible = visible.value,
            enter =
                slideInVertically(initialOffsetY = { with(density) { 0.dp.roundToPx() } }) +
                        expandVertically(expandFrom = Alignment.Top) +
                        fadeIn(initialAlpha = 0.3f),

            exit = slideOutVertically(targetOffsetY = { with(density) { 0.dp.roundToPx() } }) +
                    shrinkVertically() + fadeOut()
        ) {
            drawerContent()
        }
    }
}
