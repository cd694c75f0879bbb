// Plain stand-in for the Bugly crash-reporting service: the served SDK reports to its servers, which can't
// be had (nor reached) here, so crashes are reported nowhere.
package com.tencent.bugly.crashreport

import android.content.Context

object CrashReport {
    @JvmStatic
    fun initCrashReport(context: Context, appId: String, isDebug: Boolean) {}
}
