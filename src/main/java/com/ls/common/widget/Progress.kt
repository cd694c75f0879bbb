/*
 * Shows loading overlays and a horizontal progress bar in Compose. Progress and LoadingProgress
 * build the same full-screen layer: a white card holding either a looping Lottie animation loaded
 * from an asset or a circular spinner, with an optional title. LoadingProgress first draws the
 * caller's content, then adds that layer on top only while its show state is true. ProgressBar
 * paints a filled fraction over a rounded background at draw time.
 */
package com.ls.common.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The assetsPath default names an asset file, so a Lottie animation is shown unless an empty
 * string is passed, which falls back to the spinner. With canCancel true, the clickable is
 * disabled and taps reach whatever lies below.
 */
@Composable
fun Progress(title: String = "", canCancel: Boolean = false, assetsPath: String = "loading.json") {

    // Swallows touches to whatever lies below unless the progress can be cancelled
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !canCancel
            ) {},
        contentAlignment = Alignment.Center
    ) {
        // The card is always white, while the spinner and title use the theme's onSurface colour.
        Card(
            shape = RoundedCornerShape(8.dp),
            backgroundColor = Color.White
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both indicators sit in the same 48dp square, so the card's size does not depend
                // on which one is shown.
                Box(
                    modifier = Modifier.size(48.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (assetsPath.isNotEmpty()) {
                        // The composition stays null until the asset has been parsed, and
                        // LottieAnimation draws nothing until then.
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.Asset(
                                assetsPath
                            )
                        )
                        // Int.MAX_VALUE iterations make the animation loop for as long as it stays
                        // composed. The progress is read inside a lambda so that frame updates
                        // happen in drawing rather than in this composable.
                        val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
                        LottieAnimation(
                            composition = composition,
                            progress = { progress },
                        )
                    } else {
                        CircularProgressIndicator(color = MaterialTheme.colors.onSurface)
                    }
                }
                // An empty title drops both the text and its 8dp gap, leaving only the indicator.
                if (title.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = title,
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}


/**
 * The overlay depends on show.value, so writing to that MutableState from outside shows or hides
 * it. Unlike Progress, assetsPath defaults to empty, so the spinner is used unless an asset is
 * given.
 */
@Composable
fun LoadingProgress(
    modifier: Modifier = Modifier,
    title: String = "",
    canCancel: Boolean = false,
    assetsPath: String = "",
    show: MutableState<Boolean>,
    content: (@Composable () -> Unit)? = null
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The content is composed first so that the overlay, added later in the same Box, is drawn
        // above it and can take its touches.
        content?.invoke()

        // When show is false, the overlay leaves composition, so its remembered interaction source
        // and Lottie state are created afresh the next time it appears.
        if (show.value) {
            // Swallows touches to the content below unless the progress can be cancelled
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = !canCancel
                    ) {},
                contentAlignment = Alignment.Center
            ) {
                Card(
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = Color.White
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier.size(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            if (assetsPath.isNotEmpty()) {
                                val composition by rememberLottieComposition(
                                    LottieCompositionSpec.Asset(
                                        assetsPath
                                    )
                                )
                                val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
                                LottieAnimation(
                                    composition = composition,
                                    progress = { progress },
                                )
                            } else {
                                CircularProgressIndicator(color = MaterialTheme.colors.onSurface)
                            }
                        }
                        if (title.isNotEmpty()) {
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = title,
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 16.sp
                            )
                        }
                    }
                }
            }
        }
    }

}


/**
 * Progress is a State read only inside the draw lambda, so changing it redraws the bar without
 * recomposing it. The value is a fraction of the width.
 */
@Composable
fun ProgressBar(
    modifier: Modifier,
    progress: State<Float>,
    color: Color,
    cornerRadius: Dp,
    backgroundColor: Color
) {
    // Clipping to the same rounded shape also rounds the ends of the fill drawn below.
    Surface(
        modifier
            .clip(RoundedCornerShape(cornerRadius))
            .drawWithContent {
                // The Surface's background is drawn first, so the fill rectangle lands on top of
                // it.
                drawContent()
                // For a 200px-wide bar with progress 0.25, the fill is 200 × 0.25 = 50px wide,
                // starting from the left edge.
                val width = size.width * progress.value
                drawRect(color, size = size.copy(width = width))
            },
        shape = RoundedCornerShape(cornerRadius),
        color = backgroundColor
    ) {}
}
