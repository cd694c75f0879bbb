/*
 * Box-scoped composable slot that draws one fixed label in the theme color txt999, with line
 * height equal to its 15sp font size.
 */
package com.welsara.agent.my.ui.screen.balance.sign

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ls.common.theme.txt999

internal val ResignText: @Composable BoxScope.() -> Unit = {
      Text(text = "重新签名", color = txt999, fontSize = 15.sp, lineHeight = 15.sp)
    }
