/*
 * Draws the animated indicator for a tab row. It picks the tab position at pIndex and animates two
 * values toward it, each over 250 ms with FastOutSlowInEasing: a width of half that tab, and a
 * left offset that centers the indicator under the tab. An image is then drawn at the bottom of
 * that span.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welsara.agent.my.R

class TabIndicatorLambda(private val pIndex: State<Int>) :
    @Composable
    (List<TabPosition>) -> Unit {

    @Composable
    override fun invoke(pos: List<TabPosition>) {
        // pIndex must be a valid index into pos, or this list access throws.
        val currentTabPosition = pos[pIndex.value]
        // The left offset below also reads this animated width, so its target moves on every frame
        // while the width animates.
        val indicatorWidth by animateDpAsState(
            targetValue = currentTabPosition.width / 2,
            tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing
            )
        )
        // Half-width indicator, centered under the selected tab
        val indicatorLeft by animateDpAsState(
            targetValue = currentTabPosition.left + (currentTabPosition.width / 2 - indicatorWidth / 2),
            tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing
            )
        )
        // The box sits at the bottom start, shifted right by indicatorLeft. For example, a tab 80
        // dp wide at 100 dp gives a width of 40 dp and a left of 100 + (40 - 20) = 120 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.BottomStart)
                .offset(x = indicatorLeft)
                .height(10.88.dp)
                .width(indicatorWidth),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The image keeps a fixed 18.35 dp width, is centered in the box and is cropped to
            // fit.
            Image(
                painter = painterResource(R.mipmap.indicator),
                contentDescription = "",
                modifier = Modifier
                    .height(10.88.dp)
                    .width(18.35.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
