/*
 * Renders a single invoice record as a white, tappable card whose texts all come from the
 * InvoiceInfoResBean passed in. The bean supplies both the state label and its colour, so the
 * composable keeps no state and adds nothing beyond the 发票号 and ¥ prefixes.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333
import com.ls.common.theme.txt999
import com.welsara.agent.my.bean.InvoiceInfoResBean

/** One invoice of the history: its number and amount, when it was sent and its audit state; a tap opens it. */
@Composable
fun invoiceHistoryItem(item: InvoiceInfoResBean?, onClick: () -> Unit) {
    // A null item draws nothing, so a list may pass a missing entry without an empty card taking
    // space.
    item ?: return
    // The first padding sits outside the white background and the click area, which leaves 16dp
    // side gaps and 8dp vertical gaps between cards. The last padding is inside both, so the
    // card's inner margin also takes the tap.
    Column(Modifier.padding(16.dp, 8.dp).fillMaxWidth().background(Color.White).clickableShape(onClick = onClick).padding(16.dp)) {
        Row {
            // weight(1f) takes the rest of the row's width, which pushes the state label to the
            // right edge.
            Text("发票号 ${item.invoiceNo}", Modifier.weight(1f), color = txt333, fontSize = 15.sp, fontFamily = pingFangFamily)
            Text(item.getState(), color = item.textColor, fontSize = 14.sp, fontFamily = pingFangFamily)
        }
        Text("¥${item.actualTaxAmount}", color = txt333, fontSize = 18.sp, fontFamily = pingFangFamily)
        Text(item.createTime, color = txt999, fontSize = 13.sp, fontFamily = pingFangFamily)
    }
}
