/*
 * Supplies a fixed text label as a composable lambda for Box content.
 */
package com.welsara.agent.home.ui.screen.notice

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ls.common.theme.pingFangFamily

/**
 * The BoxScope receiver lets callers pass this value directly wherever Box content is expected.
 */
internal val ReadAllText: @Composable BoxScope.() -> Unit = @Composable {
    Text(
        text = "全部已读",
        color = MaterialTheme.colors.primary,
        fontSize = 14.sp,
        fontFamily = pingFangFamily
    )
}
