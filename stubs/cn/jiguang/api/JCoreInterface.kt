// Plain stand-in for JCore, the JPush service's core (not served by the registry): nothing to wake here.
package cn.jiguang.api

import android.content.Context

object JCoreInterface {
    @JvmStatic
    fun setWakeEnable(context: Context, enable: Boolean) {}
}
