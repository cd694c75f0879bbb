/*
 * Declares the home section's navigation routes as a closed set of singleton objects, each
 * carrying a fixed path string under the "home/" prefix. Being sealed, a when over HomeRoute can
 * be exhaustive, and callers refer to a destination by object instead of a raw string.
 */
package com.welsara.agent.home

sealed class HomeRoute(
    val route: String
) {
    object Home : HomeRoute("home/index")

    object DeviceActivityUpdate : HomeRoute("home/DeviceActivityUpdate")

    object DeviceAllocation : HomeRoute("home/DeviceAllocation")

    object DeviceRateUpdate : HomeRoute("home/DeviceRateUpdate")

    object DeviceSIMUpdate : HomeRoute("home/DeviceSIMUpdate")

    object DeviceVIPUpdate : HomeRoute("home/DeviceVIPUpdate")

    object Audit : HomeRoute("home/Audit")

    object AuditInfo : HomeRoute("home/AuditInfo")

    object AllocationUser : HomeRoute("home/AllocationUser")

    object DeviceInfo : HomeRoute("home/DeviceInfo")

    object DeviceManager : HomeRoute("home/DeviceManager")

    object DeviceChoice : HomeRoute("home/DeviceChoice")

    object OperatingRecord : HomeRoute("home/OperatingRecord")

    object NoticeList : HomeRoute("home/NoticeList")

    /**
     * Paths are matched exactly, so the lowercase segment here must be used as written.
     */
    object NoticeInfo : HomeRoute("home/noticeInfo")

    object Notice : HomeRoute("home/notice")

    object OperatingRecordInfo : HomeRoute("home/OperatingRecordInfo")

    object DeviceQuery : HomeRoute("home/DeviceQuery")

    object DeviceBind : HomeRoute("home/DeviceBind")
}
