/*
 * Draws one clickable text label per policy item as tab content, in list order. Tapping a label
 * passes its index to the view model through SelectTabAction. The label whose index equals pIndex
 * gets medium weight and the onSurface color, and the others get normal weight and the secondary
 * color. Because policy and pIndex are read as State, the labels recompose when either one
 * changes.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welsara.agent.my.vm.WithDrawVM
import com.ls.common.bean.PolicyItem
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.pingFangFamily

class PolicyTabs(
    private val policy: State<List<PolicyItem>>,
    private val model: WithDrawVM,
    private val pIndex: State<Int>,
) :
    @Composable
    () -> Unit {

    @Composable
    override fun invoke() {
        // Each box fills the parent height and keeps 4 dp at its end, and an empty policy list
        // draws nothing.
        policy.value.forEachIndexed { index, policyItem ->
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = 4.dp)
                    .clickableNotBg(
                        SelectTabAction(model, index)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // For example, when pIndex is 1, only the second item is drawn as selected.
                val selected = index == pIndex.value
                Text(
                    text = policyItem.policyName,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    fontFamily = pingFangFamily,
                    style = TextStyle(
                        color = if (selected) {
                            MaterialTheme.colors.onSurface
                        } else {
                            MaterialTheme.colors.secondary
                        }, fontSize = 15.sp
                    ),

                    )
            }

        }
    }
}
