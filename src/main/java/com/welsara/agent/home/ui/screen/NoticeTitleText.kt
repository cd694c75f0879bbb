package com.welsara.agent.home.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.ls.common.theme.pingFangFamily

// Content of the animated single-line label
internal val NoticeTitleText: @Composable AnimatedContentScope.(String?) -> Unit =
    { text ->
        Text(
            text = text.toString(),
            fontSize = 13.sp,
            fontFamily = pingFangFamily,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Left,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
