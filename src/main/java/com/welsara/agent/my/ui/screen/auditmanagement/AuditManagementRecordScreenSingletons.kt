/*
 * Holds one shared row lambda for the audit record list.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.welsara.agent.my.bean.AuditRecordBean

object AuditManagementRecordScreenSingletons {
    /**
     * The index is ignored. A null bean throws NullPointerException. The click callback given to
     * RecordItem is empty.
     */
    internal val recordItemContent: @Composable LazyItemScope.(Int, AuditRecordBean?) -> Unit =
        { _, bean -> RecordItem(bean!!) {} }
}
