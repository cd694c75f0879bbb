/*
 * Renders one selectable row for a terminal. It flattens the terminal's VIP bean list into a
 * slash-joined name string and a single bind mode, then reads the shared selection flow as Compose
 * state. The row lays out a check icon, the serial, the VIP configuration and the coupon flag
 * above a divider. Tapping only invokes the caller's callback, and the icon follows whatever map
 * value the flow holds next.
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
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import kotlinx.coroutines.flow.MutableStateFlow

// Draws one terminal's VIP bundle summary; the check mark shows whether the terminal is in the selected map.
@Composable
fun VIPItem(
    it: Terminal,
    map: MutableStateFlow<Map<String, Terminal>>,
    back: () -> Unit
) {
    // Rebuilt on every recomposition; each combo name is appended with a trailing slash, so names
    // A and B give "A/B/" before trimming.
    var desc = ""
    // Stays "0" when the bean list is null or empty, which the VIP line shows as non-bundled.
    var bindWay = "0"
    it.posAgentVipBeans?.let { its ->
        for (i in its) {
            desc += "${i.vipComboName}/"
            // Overwritten on each pass, so only the last bean's bindWay decides the label.
            bindWay = i.bindWay
        }
    }
    if (desc.isNotEmpty()) {
        // Drops the trailing slash; the guard keeps substring from getting an end of -1 when no
        // names were added, leaving the parentheses empty.
        desc = desc.substring(0, desc.length - 1)
    }
    // Subscribing here makes this row recompose whenever the flow emits a new map.
    val state1 = map.collectAsState()
    Column {
        // The click handler sits on the outer Box, so the whole row area responds, not just the
        // icon.
        Box(
            modifier = Modifier
                .background(Color.White)
                .clickableNotBg { back() }
                .fillMaxWidth(), contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.padding(end = 8.dp), contentAlignment = Alignment.TopStart) {
                    // Selection is keyed by posTusn, so a terminal counts as checked when its
                    // serial is a key in the map, whatever Terminal value is stored there.
                    Image(
                        painter = painterResource(id = if (state1.value.keys.contains(it.posTusn)) com.ls.common.R.mipmap.check_accent_s else com.ls.common.R.mipmap.check_accent_n),
                        contentDescription = "",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.size(20.dp)
                    )
                }
                Column(
                ) {
                    Text(
                        text = "终端SN：${it.posTusn}",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        fontFamily = pingFangFamily,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "VIP配置：${if (bindWay == "0") "非捆绑购买" else "捆绑购买"}(${desc})",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = pingFangFamily
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // Only the exact string "FALSE" shows no; null, lowercase or any other value
                    // shows yes.
                    Text(
                        text = "VIP优惠券：${if (it.issueCoupon == "FALSE") "否" else "是"} ",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = pingFangFamily
                    )
                }
            }
        }
        // Inset by the same 20dp as the row content so stacked rows are separated.
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = lineColor,
            thickness = 1.dp
        )
    }
}
