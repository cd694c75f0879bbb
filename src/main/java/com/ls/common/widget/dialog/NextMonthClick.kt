/*
 * Moves the shown month forward by one and drops any picked dates, since a half-chosen range is
 * never kept across months.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class NextMonthClick(
    private val selectedDate: SnapshotStateList<String>,
    private val cMonthDelegate: MutableState<Int>,
    private val cYearDelegate: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedDate.clear()
        // Month 12 of year Y becomes month 1 of Y+1.
        if (cMonthDelegate.value == 12) {
            cYearDelegate.value++
            cMonthDelegate.value = 1
        } else {
            cMonthDelegate.value++
        }
    }
}
