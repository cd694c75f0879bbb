/*
 * Renders one entry of a terminal list in which selection lives in a shared MutableStateFlow map
 * keyed by terminal serial number. The composable only reads that map to choose the check icon. A
 * tap just runs the caller's callback, so the caller must update the map for the icon to change.
 * Because the flow is collected as state, any new map the flow emits recomposes every row bound to
 * it.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import com.ls.common.theme.purple200
import kotlinx.coroutines.flow.MutableStateFlow

// One selectable terminal row with its check icon, serial number and card-swipe rate,
// followed by a divider.
@Composable
fun RateItem(
    it: Terminal,
    map: MutableStateFlow<Map<String, Terminal>>,
    back: () -> Unit
) {
    // Each new map emitted by the flow triggers recomposition; only key presence matters here, the
    // Terminal values are never read.
    val state1 by map.collectAsState()
    Column(modifier = Modifier.fillMaxWidth()) {
        // The whole white row is the tap target; back takes no argument, so the caller has to
        // capture which terminal was tapped.
        Box(
            modifier = Modifier.background(Color.White)
                .clickableNotBg { back() }
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier.padding(end = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Selected when the serial is a key of the map. For example, with keys {"A1"}
                    // and posTusn "A1" the filled check_accent_s icon shows; otherwise
                    // check_accent_n shows. Terminals sharing a serial share one selection state.
                    Image(
                        painter = painterResource(
                            if (state1.keys.contains(it.posTusn))
                                R.mipmap.check_accent_s
                            else
                                R.mipmap.check_accent_n
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                Column {
                    // The serial is kept to a single line and ellipsized so long values don't push
                    // the row taller.
                    Text(
                        text = "终端SN：" + it.posTusn,
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.height(8.dp))
                    // With ft0Rate 0.6 and ft0Cash 3 this reads label + "0.6%+3". When
                    // posAgentRateBean is null, only the label is shown.
                    Text(
                        text = "刷卡费率：" +
                                (it.posAgentRateBean?.let { rate -> "${rate.ft0Rate}%+${rate.ft0Cash}" }
                                    ?: ""),
                        color = purple200,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = pingFangFamily
                    )
                }
            }
        }
        // The 20dp horizontal padding matches the row's content padding, so the line aligns with
        // the icon and text.
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = lineColor,
            thickness = 1.dp,
            startIndent = 0.dp
        )
    }
}
