/*
 * Confirms a date range in a bottom sheet. It needs two dates in the shared selection list, or it
 * shows a toast asking for the missing one. With two present, it passes them to back in the order
 * set by DateUtils.compareTime, then hides the sheet and empties the list.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ls.common.utils.DateUtils
import com.ls.common.utils.WLFToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmClick(
    private val selectedDate: SnapshotStateList<String>,
    private val scope: CoroutineScope,
    private val back: (String, String) -> Unit,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        when {
            selectedDate.isEmpty() -> {
                WLFToast.normal("请选择开始时间")
            }

            // One picked date means a start without an end, so nothing is returned.
            selectedDate.size == 1 -> {
                WLFToast.normal("请选择结束时间")
            }

            else -> {
                scope.launch {
                    // Pass the two picked dates back as (start, end), whichever was picked first
                    if (DateUtils.compareTime(selectedDate[0], selectedDate[1])) {
                        back(selectedDate[0], selectedDate[1])
                    } else {
                        back(selectedDate[1], selectedDate[0])
                    }
                    // Clearing runs after hide returns, so the next opening starts with no
                    // selection.
                    state.hide()
                    selectedDate.clear()
                }
            }
        }
    }
}
