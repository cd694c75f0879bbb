/*
 * Holds one shared composable lambda with a BoxScope receiver that draws a fixed text label.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ls.common.theme.pingFangFamily

public object ComposableSingletonsInvoiceScreen {
    /**
     * Draws the label at 14sp in the theme's primary color using pingFangFamily; it uses nothing
     * from the BoxScope receiver.
     */
    internal val SubmitRecordsText: @Composable() BoxScope.() -> Unit = {
        Text(
            "提交记录",
            color = MaterialTheme.colors.primary,
            fontSize = 14.sp,
            fontFamily = pingFangFamily
        )
    }
}
