/*
 * Holds two mutable device tallies: bound devices and unbound devices.
 */
package com.welsara.agent.home.bean

data class DeviceCount(var bindCount: Int, var unbindCount: Int)
