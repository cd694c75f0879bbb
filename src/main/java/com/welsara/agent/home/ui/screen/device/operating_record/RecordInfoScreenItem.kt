/*
 * Renders one lazy-list row by handing its record to RecordInfoDeviceItem2.
 */
package com.welsara.agent.home.ui.screen.device.operating_record

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.welsara.agent.home.bean.OperaRecordTerminal

@Composable
fun LazyItemScope.RecordInfoScreenItem(index: Int, terminal: OperaRecordTerminal?) {
    // A null terminal throws NullPointerException here.
    RecordInfoDeviceItem2(terminal!!)
}
