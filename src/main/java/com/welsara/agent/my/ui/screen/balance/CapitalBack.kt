/*
 * Holds a serializable set of balance filter values, a month range plus three key/label
 * selections, and a clear() method that restores the constructor defaults.
 */
package com.welsara.agent.my.ui.screen.balance

import com.ls.common.utils.get7Date
import com.ls.common.utils.sdf6
import com.ls.common.widget.FilterKeyAndValueBean
import java.io.Serializable
import java.util.Date

data class CapitalBack(
    var startMonth: String = get7Date(),
    var endMonth: String = sdf6.format(Date()),
    var accType: FilterKeyAndValueBean = FilterKeyAndValueBean("", "全部"),
    var policyCode: FilterKeyAndValueBean = FilterKeyAndValueBean("", "全部"),
    var operType: FilterKeyAndValueBean = FilterKeyAndValueBean("", "全部")
) : Serializable {
    /**
     * Resets each field to the constructor defaults, calling get7Date() and formatting a new
     * Date() again, so the months reflect when this is called.
     */
    fun clear() {
        startMonth = get7Date()
        endMonth = sdf6.format(Date())
        accType = FilterKeyAndValueBean("", "全部")
        policyCode = FilterKeyAndValueBean("", "全部")
        operType = FilterKeyAndValueBean("", "全部")
    }
}
