/*
 * Draws a dialog header: a bold title centered across the full width, and, when a callback is
 * given, a close icon at the right edge that calls it on tap. The one-argument form passes no
 * callback, so it shows only the title.
 */
package com.ls.common.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import com.ls.common.R
import com.ls.common.theme.c3c3c3c
import com.ls.common.theme.pingFangFamily

@Composable
fun DialogTitle(title: String) {
    DialogTitle(title, null)
}

@Composable
fun DialogTitle(title: String, showClose: (() -> Unit)?) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            title,
            color = c3c3c3c,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = pingFangFamily
        )

        // The close button exists only when a callback is supplied.
        if (showClose != null) {
            SimpleButton(
                { showClose() },
                Modifier
                    .defaultMinSize(minHeight = 40.dp)
                    .align(Alignment.CenterEnd)
                    .padding(end = 12.dp)
            ) {
                Image(painterResource(R.mipmap.close_icon), null)
            }
        }
    }
}
