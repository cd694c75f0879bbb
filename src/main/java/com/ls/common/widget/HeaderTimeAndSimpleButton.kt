/*
 * Provides two small Compose pieces: a full-width, left-aligned timestamp header, and a tappable
 * box that centers its content and calls its click action only while enabled.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt999

@Composable
fun HeaderTime(time: String) {
    // Padding comes before background, so the start and vertical margins stay outside the colored
    // area.
    Box(
        modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 12.dp)
            .fillMaxWidth()
            .background(bgColor), contentAlignment = Alignment.CenterStart
    ) {
        Text(text = time, fontSize = 12.sp, color = txt999, fontFamily = pingFangFamily)
    }
}

@Composable
fun SimpleButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier.clickableNotBg {
            // The click handler stays attached either way; enabled only decides whether onClick
            // runs, and the box looks the same in both states.
            if (enabled)
                onClick()
        }, contentAlignment = Alignment.Center
    ) { Box(contentAlignment = Alignment.Center) { content() } }
}
