/*
 * Builds pieces of a filter panel in Compose: a padded section title, a single-choice tag grid
 * under that title, and a two-button bottom bar. TypeGrid does not own its selection; it reads and
 * writes the caller's MutableState index, so a tap stores the tag's position there and
 * recomposition restyles every tag. BottomButtons only forwards taps to the two callbacks, leaving
 * reset and confirm behaviour to the caller.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.bgColor
import com.ls.common.theme.btnBg
import com.ls.common.theme.c3c3c3c
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.selectColor

/**
 * The 20dp start padding matches the FlowRow start padding in TypeGrid, so a title lines up with
 * the tags below it.
 */
@Composable
fun FilterTitle(title: String) {
    Text(
        modifier = Modifier.padding(start = 20.dp),
        text = title,
        color = MaterialTheme.colors.primary,
        fontSize = 13.sp,
        fontFamily = pingFangFamily
    )
}

/**
 * 标题加可单选的标签流式布局
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TypeGrid(
    title: String,
    type: List<FilterKeyAndValueBean>,
    index: MutableState<Int>,
) {
    Column(modifier = Modifier.padding(top = 12.dp, bottom = 10.dp)) {
        Box(modifier = Modifier.padding(bottom = 12.dp)) {
            FilterTitle(title = title)
        }
        // FlowRow wraps tags onto further lines when the width runs out, with 18dp between tags in
        // a line and 12dp between lines.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Iterates positions rather than items so each position can be compared with
            // index.value and written back on tap; if index.value matches no position, such as -1,
            // no tag is highlighted, and an empty list draws no tags.
            type.indices.forEach {
                val selectBg = CFCC91A.copy(alpha = 0.1f)
                // Background comes before padding so the rounded pill also covers the 15dp and 6dp
                // insets; the click shape uses the same 17.5dp radius as the background.
                Box(
                    modifier = Modifier
                        .background(
                            color = if (it == index.value) selectBg else bgColor,
                            shape = RoundedCornerShape(17.5.dp)
                        )
                        .padding(horizontal = 15.dp, vertical = 6.dp)
                        .clickableShape(17.5.dp, onClick = {
                            index.value = it
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    // A single line with ellipsis keeps a long name from growing its pill past one
                    // row; weight and colour follow the same selection check as the background.
                    Text(
                        text = type[it].name,
                        fontSize = 12.sp,
                        fontWeight = if (it == index.value) FontWeight.Medium else FontWeight.Normal,
                        fontFamily = pingFangFamily,
                        color = if (it == index.value) selectColor else c3c3c3c,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Composable
fun BottomButtons(left: () -> Unit, right: () -> Unit) {
    // Both boxes take weight 1f, so each gets half the row's width at a fixed 42dp height.
    Row(modifier = Modifier.height(42.dp)) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(btnBg)
                .clickable {
                    // The left box is labelled reset (重置) and the right box confirm (确认); each
                    // only invokes its callback.
                    left()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "重置",
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = pingFangFamily,
                color = MaterialTheme.colors.primary
            )
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(CFCC91A)
                .clickable {
                    right()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "确认",
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = pingFangFamily,
                color = MaterialTheme.colors.primary
            )
        }
    }
}
