/*
 * Draws one tab's title text and highlights it when its position matches the shared selected
 * index.
 */
package com.welsara.agent.home.ui.widget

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

class PolicyTabLabel(
    private val mTabNames: List<String>,
    private val index: Int,
    private val selectedTabIndex: MutableState<Int>,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        // Throws IndexOutOfBoundsException if index lies outside mTabNames.
        val tabName = mTabNames[index]
        // Reading selectedTabIndex.value here makes the label recompose when the selection
        // changes; for example, index 2 with selection 2 gets onSurface, and any other index gets
        // txtCCC.
        val textColor = if (index == selectedTabIndex.value) {
            MaterialTheme.colors.onSurface
        } else {
            txtCCC
        }
        // Only the selected tab uses medium weight; each tab shares the 15sp size.
        Text(
            text = tabName,
            fontWeight = if (index == selectedTabIndex.value) FontWeight.Medium else FontWeight.Normal,
            fontFamily = pingFangFamily,
            style = TextStyle(
                color = textColor,
                fontSize = 15.sp,
            )
        )
    }
}
