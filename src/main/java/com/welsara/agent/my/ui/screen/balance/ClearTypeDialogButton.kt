/*
 * A 44 dp composable close button for a bottom sheet: tapping it launches a coroutine in the given
 * scope that empties the shared text state and then hides the sheet.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.foundation.layout.size
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ls.common.widget.SimpleButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ClearTypeDialogButton(
    private val scope: CoroutineScope,
    private val str: MutableState<String>,
    private val sheetState: ModalBottomSheetState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SimpleButton(
            onClick = {
                scope.launch {
                    // The text is cleared before hide() suspends, so it is already empty while the
                    // sheet animates away.
                    str.value = ""
                    sheetState.hide()
                }
            },
            modifier = Modifier.size(44.dp),
            drawable = { ContentClose() },
        )
    }

}
