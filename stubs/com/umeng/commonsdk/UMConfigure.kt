// Plain stand-in for the Umeng analytics SDK: the served one sends to its servers, which can't be had (nor
// reached) here, and its classes fail bytecode verification under Robolectric; it records nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {}

    @JvmStatic
    fun init(context: Context, deviceType: Int, pushSecret: String) {}
}
