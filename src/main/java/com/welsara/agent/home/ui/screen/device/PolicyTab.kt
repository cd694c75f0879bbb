/*
 * Shows the view model's policy list as a horizontally scrollable row of policy names, with the
 * selected tab taken from the view model's policyIndex flow. Both flows are collected as Compose
 * state, so any change to the list or the index recomposes the row. The indicator is a rounded bar
 * a quarter as wide as the selected tab, and its width and position animate over 250 ms. Tapping a
 * tab passes the scope, index, model, back callback and index state to PolicyTabItemClick. Nothing
 * is drawn while the list is empty.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welsara.agent.home.vm.DeviceQueryVM
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC

/**
 * 策略选项卡：每个策略一个标签，选中标签下方显示带动画的指示条
 */
@Composable
fun PolicyTab(
    model: DeviceQueryVM,
    back: () -> Unit
) {
    val policyState = model.policy.collectAsState()
    // The index is used as selectedTabIndex and to look up tabPositions, so it must stay within
    // the bounds of the current policy list.
    val indexState = model.policyIndex.collectAsState()
    // This scope is tied to the composition and is handed to the click handler, so it is cancelled
    // when PolicyTab leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Skipping the row when the list is empty means the indicator never looks up a position in an
    // empty tabPositions list.
    if (policyState.value.isNotEmpty()) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Worked example: a selected tab at left 16dp and 80dp wide gets a 20dp bar at 16 +
            // (40 − 10) = 46dp. The offset uses the animated width, so the bar stays centred while
            // its width changes. The transparent colours and the empty divider leave only the bar
            // visible.
            ScrollableTabRow(
                selectedTabIndex = indexState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
                edgePadding = 16.dp,
                indicator = { tabPositions ->
                    val index = indexState.value
                    val currentTabPosition = tabPositions[index]
                    val indicatorWidth by animateDpAsState(
                        targetValue = currentTabPosition.width / 4,
                        animationSpec = tween(
                            durationMillis = 250,
                            easing = FastOutSlowInEasing
                        )
                    )
                    // Keeps the indicator centred under the selected tab
                    val indicatorLeft by animateDpAsState(
                        targetValue = currentTabPosition.left + (currentTabPosition.width / 2 - indicatorWidth / 2),
                        animationSpec = tween(
                            durationMillis = 250,
                            easing = FastOutSlowInEasing
                        )
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.BottomStart)
                            .offset(x = indicatorLeft, y = 0.dp)
                            .height(4.dp)
                            .background(
                                color = CFCC91A,
                                shape = RoundedCornerShape(2.dp)
                            )
                            .width(indicatorWidth)
                    )
                },
                divider = {},
                tabs = {
                    policyState.value.forEachIndexed { index, item ->
                        val contentAlignment = Alignment.Center
                        // fillMaxHeight stretches each tab to the row's 48dp height, so the whole
                        // height responds to taps.
                        Box(
                            contentAlignment = contentAlignment,
                            modifier = Modifier
                                .fillMaxHeight()
                                .clickableNotBg {
                                    // PolicyTabItemClick returns a function, which the trailing ()
                                    // calls straight away. A new one is built on every tap.
                                    PolicyTabItemClick(coroutineScope, index, model, back, indexState)()
                                }
                        ) {
                            Box(
                                modifier = Modifier.padding(4.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Selection is read from the live index state, so changing
                                // policyIndex restyles the labels without a tap.
                                val selected = index == indexState.value
                                val normal = if (selected) FontWeight.Medium else FontWeight.Normal
                                // The selected label uses Medium weight and the theme's onSurface
                                // colour. Every other label uses Normal weight and txtCCC.
                                Text(
                                    text = item.policyName,
                                    fontWeight = normal,
                                    fontFamily = pingFangFamily,
                                    style = TextStyle(
                                        color = if (selected) MaterialTheme.colors.onSurface else txtCCC,
                                        fontSize = 15.sp,
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}
