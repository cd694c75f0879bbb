/*
 * Posting 1 on the bus under this key makes DeviceManagerVM reload its statistics.
 */
package com.welsara.agent.home.vm

const val DeviceManager_KEY = "HOME_KEY"
