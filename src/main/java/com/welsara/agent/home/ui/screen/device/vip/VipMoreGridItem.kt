/*
 * Renders one cell of a lazy grid of single-choice labels, with the selection held in a shared
 * SnapshotStateMap keyed by cell index. VipMoreGridItem returns a grid item lambda that reads the
 * map to choose the background, text color and weight. Its click handler comes from
 * VipMoreGridClick, which toggles the tapped index and keeps at most one entry in the map. Because
 * the map is snapshot state, a click's writes make the cells that read it recompose.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ls.common.ktx.clickableShape
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.selectColor

/**
 * Builds and returns a callback instead of running it. Tapping the already selected index empties
 * the map, so tapping 2 while the map holds {2=2} leaves {}.
 */
private fun VipMoreGridClick(index: SnapshotStateMap<Int, Int>,i: Int): () -> Unit = {
    if (index.containsKey(i)){
        index.clear()
    }else{
        // Clearing before inserting keeps at most one key, so tapping 4 while the map holds {2=2}
        // yields {4=4}.
        index.clear()
        index[i] = i
    }
}

@Composable
fun VipMoreGridItem(index: SnapshotStateMap<Int, Int>,type:List<String>): @Composable LazyGridItemScope.(Int) -> Unit = {
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp,vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .height(30.dp)
                .fillMaxWidth()
                .background(
                    if (index.containsKey(it)){
                               CFCC91A.copy(alpha = 0.1f)
                           }else{
                               bgColor
                           }, RoundedCornerShape(5.dp)
                )
                .clickableShape(5.dp, onClick = remember(index, it) { VipMoreGridClick(index, it) }),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = type[it],
                color = if (index.containsKey(it)){
                    selectColor
                }else{
                    MaterialTheme.colors.primary
                },
                fontSize = 13.sp,
                fontWeight = if (index.containsKey(it)) {
                    FontWeight.Medium
                }else{
                    FontWeight.Normal
                },
                fontFamily = pingFangFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
