/*
 * Draws one selectable cell of a lazy grid, labelled with the string at position i of type and
 * highlighted when i equals the shared index state. Tapping writes i into that state, which makes
 * every cell reading it recompose and restyle, and then calls back. One instance can serve every
 * cell, with invoke called once per item; i must be a valid position in type, or the lookup
 * throws.
 */
package com.welsara.agent.home.ui.screen.device.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.selectColor

/**
 * index is the single selected position shared by all cells, so selecting one cell visually
 * deselects the previous one.
 */
class VipGridItemContent(
    private val index: MutableState<Int>,
    private val back: () -> Unit,
    private val type: List<String>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        // Outer padding spaces cells 8dp apart horizontally and 12dp vertically when neighbours
        // sit side by side.
        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .fillMaxWidth()
                    .background(
                        color = if (i == index.value) {
                            // The selected cell gets a 10% alpha tint instead of the plain
                            // background.
                            CFCC91A.copy(alpha = 0.1f)
                        } else bgColor,
                        shape = RoundedCornerShape(5.dp)
                    )
                    .clickableShape(5.dp, onClick = remember(index, i, back) {
                        {
                            // Select this item, then notify the caller
                            index.value = i
                            // Because the state write comes first, back already sees i as the
                            // selection.
                            back()
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // One line with ellipsis keeps long labels inside the fixed 30dp height.
                Text(
                    text = type[i],
                    color = if (i == index.value) selectColor else MaterialTheme.colors.primary,
                    fontSize = 13.sp,
                    fontWeight = if (i == index.value) FontWeight.Medium else FontWeight.Normal,
                    fontFamily = pingFangFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
