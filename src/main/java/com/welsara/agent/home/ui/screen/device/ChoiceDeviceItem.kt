/*
 * Renders one entry of a terminal selection list and reads the shared selection flow as Compose
 * state, so the row redraws whenever the map changes. Tapping the row only calls back, and the row
 * never edits the map itself, so the caller has to add or remove the terminal under its posTusn
 * key. The layout is a white tappable box holding a check icon, a network-mode tip and the serial,
 * followed by an inset divider.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import com.welsara.agent.home.ui.widget.DeviceTip
import com.ls.common.R
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import kotlinx.coroutines.flow.MutableStateFlow

// Draws one selectable terminal row; the check mark shows whether the terminal is in the selected map.
@Composable
fun ChoiceDeviceItem(
    it: Terminal, map: MutableStateFlow<Map<String, Terminal>>, back: () -> Unit
) {
    // collectAsState subscribes to the flow, and every newly emitted Map triggers recomposition;
    // the row only tests key membership.
    val state by map.collectAsState()
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click handler covers the full-width box, so a tap anywhere on the row calls back,
        // with no argument.
        Box(
            Modifier.background(Color.White)
                .clickableNotBg { back() }
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                Modifier.padding(horizontal = 20.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier.padding(end = 8.dp), contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(if (state
                                .keys.contains(it.posTusn)
                        ) {
                            // For example, with the map holding key "A1" and posTusn "A1", the
                            // selected icon check_accent_s is drawn; any other key set gives
                            // check_accent_n.
                            R.mipmap.check_accent_s
                        } else R.mipmap.check_accent_n),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                // isPos is true only when useType exactly equals "LARGEPOS", which is
                // case-sensitive; 26.dp is passed as the third positional argument.
                DeviceTip(txt = "${it.networkMode}", isPos = it.useType == "LARGEPOS", 26.dp)
                // weight(1f) lets the serial take the width left after the icon and tip, and it is
                // cut to one ellipsized line.
                Text(
                    text = "SN：${it.posTusn}",
                    modifier = Modifier.weight(1f).padding(start = 6.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

        }
        // The 20dp inset matches the row's horizontal padding.
        Divider(Modifier.padding(horizontal = 20.dp), lineColor, 1.dp)
    }
}
