/*
 * Appends each tapped date to the shared selection, clearing a full pair first so a third tap
 * starts a new range.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.snapshots.SnapshotStateList

class DateSelected(
    private val selectedDate: SnapshotStateList<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (selectedDate.size == 2) {
            selectedDate.clear()
        }
        selectedDate.add(it)
    }
}
