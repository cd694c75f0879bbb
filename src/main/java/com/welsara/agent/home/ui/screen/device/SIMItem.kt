/*
 * Draws one selectable terminal row for a list: a check icon, the terminal SN and a line of flow
 * card costs, with a divider under it. The shared map of selected terminals is collected as
 * Compose state, so whenever the caller emits a new map every row redraws its icon. Tapping a row
 * only calls back, so the caller decides how the selection map changes; this composable reads it
 * and never writes to it.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import com.ls.common.utils.noZero
import kotlinx.coroutines.flow.MutableStateFlow

// One SIM row: a check mark (set when the terminal is in the selected map),
// the terminal SN and the flow card costs.
@Composable
fun SIMItem(it: Terminal, map: MutableStateFlow<Map<String, Terminal>>,activated:Boolean, back: () -> Unit) {
    // Only the map's key set is read, matched against posTusn, so the values stored for each key
    // make no difference to how the row looks.
    val state = map.collectAsState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole white box is the tap target, which covers the icon and both text lines, so a
        // tap anywhere on the row reaches back.
        Box(
            modifier = Modifier
                .background(Color.White)
                .clickableNotBg { back() }
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 16.dp)
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.padding(end = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // If the map has a key equal to posTusn, for example key "A1" with posTusn
                    // "A1", the row shows check_accent_s; otherwise it shows check_accent_n.
                    Image(
                        painter = painterResource(id = if (state.value.keys.contains(it.posTusn)) R.mipmap.check_accent_s else R.mipmap.check_accent_n),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A long SN is cut to one line with an ellipsis, so it never wraps and pushes
                    // the cost line down.
                    Text(
                        text = "终端SN：${it.posTusn}",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontFamily = pingFangFamily,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // A single cost is shown only when not activated and both payments are equal
                    Text(
                        text = if (!activated&&it.flowCardCost.toDouble() == it.flowCardNextCost.toDouble())"${it.networkMode}流量卡费用：${it.flowCardCost}元"
                        else "${it.networkMode}首缴：${it.flowCardCost.noZero()}元    "+
                                "${it.networkMode}次缴：${it.flowCardNextCost.noZero()}元",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
        // The divider's 20dp inset matches the row's horizontal padding, and it is drawn under
        // every row, including the last one.
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = lineColor,
            thickness = 1.dp
        )
    }

}
