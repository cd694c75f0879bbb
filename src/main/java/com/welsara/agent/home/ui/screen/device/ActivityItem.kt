/*
 * Renders one selectable list row for a Terminal, with a check icon, the terminal's SN, its
 * activity name and a divider underneath. Selection comes from the map flow, collected as Compose
 * state, so the row recomposes and the icon updates whenever the map changes. A tap only calls
 * back and never writes to the map, so the caller must update the map for the check to change.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welsara.agent.home.bean.Terminal
import com.ls.common.R
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import kotlinx.coroutines.flow.MutableStateFlow

// A row entry that shows a terminal's SN and activity name with a selection check icon and a divider.
@Composable
fun ActivityItem(it: Terminal, map: MutableStateFlow<Map<String, Terminal>>, back: () -> Unit) {
    //选中
    val state = map.collectAsState()
    // Stacks the tappable row above the divider, which keeps the divider outside the white
    // clickable area.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole full-width white box is the tap target, and back receives no argument, so the
        // caller's lambda must already capture which terminal the row stands for.
        Box(
            modifier = Modifier
                .background(Color.White)
                .clickableNotBg { back() }
                .fillMaxWidth(),
            Alignment.CenterStart
        ) {
            // Padding is applied inside the clickable box, so taps on the padded margin still
            // count as taps on the row.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 16.dp)
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                //选中标识
                Box(
                    modifier = Modifier.padding(end = 8.dp)
                ) {
                    // Only the map's keys matter, matched against posTusn: with keys {"A1"}, a row
                    // whose posTusn is "A1" shows check_accent_s and any other row shows
                    // check_accent_n.
                    Image(
                        painter = painterResource(
                            id = if (state.value.keys.contains(it.posTusn)) R.mipmap.check_accent_s
                            else R.mipmap.check_accent_n
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                // The SN line is capped at one line with an ellipsis, but the activity name has no
                // line limit and may wrap, which makes the row taller.
                Column {
                    //终端SN
                    Text(
                        text = "终端SN：" + it.posTusn,
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontFamily = pingFangFamily,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    //活动名称
                    Text(
                        text = "活动名称：" + it.marktingName,
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
        // The 20dp inset matches the row's horizontal padding, so the 1dp line aligns with the
        // text edges.
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = lineColor,
            thickness = 1.dp
        )
    }
}
