/*
 * Holds a single composable lambda for a BoxScope slot that draws a fixed title label in the
 * theme's primary colour, 14sp, pingFangFamily. Kept as an object val, the same lambda instance is
 * reused on every use.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ls.common.theme.pingFangFamily

object AuditManagementScreenSingletons {
    internal val titleLabel: @Composable BoxScope.() -> Unit = {
        Text(
            "审核记录",
            color = MaterialTheme.colors.primary,
            fontSize = 14.sp,
            fontFamily = pingFangFamily
        )
    }
}
