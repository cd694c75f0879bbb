/*
 * Bundles a terminal list and an optional policy into one Java-serializable object.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import com.welsara.agent.home.bean.Terminal
import com.ls.common.bean.PolicyItem
import java.io.Serializable

/**
 * Devices default to an empty, reassignable list; policyItem stays null unless given.
 */
class AllocationBack(
    var devices: List<Terminal> = ArrayList(),//调拨的设备列表
    val policyItem: PolicyItem? = null//划拨到的政策
) : Serializable
