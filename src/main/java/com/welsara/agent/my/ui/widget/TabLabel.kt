/*
 * Renders one tab's title, styled by comparing its own fixed index with a shared selected-index
 * state, the same kind of state TabSelectClick writes. Because the composable reads
 * selectedTabIndex.value, Compose recomposes the label when the selection changes.
 */
package com.welsara.agent.my.ui.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC

// Tab title that is highlighted while its index is the selected one.
class TabLabel(
    private val tabs: List<String>,
    private val index: Int,
    private val selectedTabIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Throws IndexOutOfBoundsException if index is outside tabs.
        val text = tabs[index]
        val selected = index == selectedTabIndex.value
        // The selected tab gets the theme's onSurface colour and medium weight; the others get
        // txtCCC and normal weight.
        val tabTextColor = if (selected) MaterialTheme.colors.onSurface else txtCCC
        val itemStyle = TextStyle(color = tabTextColor, fontSize = 15.sp)

        Text(text = text, fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal, fontFamily = pingFangFamily, style = itemStyle)
    }
}
