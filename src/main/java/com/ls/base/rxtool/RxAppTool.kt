/*
 * Reads the installed package's version name from the package manager.
 */
package com.ls.base.rxtool

import android.content.Context

object RxAppTool {
    fun getAppVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
