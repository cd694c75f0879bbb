/*
 * Bundles the vip, mark and policy filter key-value lists into one device query.
 */
package com.welsara.agent.home.bean

import com.ls.common.widget.FilterKeyAndValueBean

data class DeviceQueryParam(val vip: List<FilterKeyAndValueBean>, val mark: List<FilterKeyAndValueBean>, val policy: List<FilterKeyAndValueBean>)
