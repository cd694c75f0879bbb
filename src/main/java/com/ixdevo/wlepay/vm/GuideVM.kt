package com.ixdevo.wlepay.vm

import com.ls.common.utils.PrefUtils
import com.ls.common.vm.BaseViewModel

/** Whether the guide has been seen; kept across starts. */
var isGuided by PrefUtils("IS_GUIDE_KEY", false)

class GuideVM : BaseViewModel() {
    /** Remembers that the guide was seen, then runs [action]. */
    fun setIsGuide(action: () -> Unit) {
        // The flag is saved before action runs, so a navigation inside action already sees the
        // guide as seen.
        isGuided = true
        action()
    }
}
