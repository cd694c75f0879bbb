/*
 * Moves the shown month back by one and drops any picked dates, since a half-chosen range is never
 * kept across months.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class PreviousMonthClick(
    private val selectedDate: SnapshotStateList<String>,
    private val cMonthDelegate: MutableState<Int>,
    private val cYearDelegate: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedDate.clear()
        // Month 1 of year Y becomes month 12 of Y−1.
        if (cMonthDelegate.value == 1) {
            cYearDelegate.value--
            cMonthDelegate.value = 12
        } else {
            cMonthDelegate.value--
        }
    }
}
