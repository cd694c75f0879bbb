// Plain stand-in for the JPush push service (not served by the registry, and a push service can't be had
// here): it keeps the alias it is given, and delivers nothing.
package cn.jpush.android.api

import android.content.Context

object JPushInterface {
    /** The alias set last, or null once deleted. */
    @JvmStatic
    var alias: String? = null
        private set

    @JvmStatic
    fun setDebugMode(debug: Boolean) {}

    @JvmStatic
    fun init(context: Context) {}

    @JvmStatic
    fun setBadgeNumber(context: Context, number: Int) {}

    @JvmStatic
    fun setAlias(context: Context, sequence: Int, alias: String) {
        this.alias = alias
    }

    @JvmStatic
    fun deleteAlias(context: Context, sequence: Int) {
        alias = null
    }
}
