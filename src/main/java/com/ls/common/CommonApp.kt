/*
 * Application base holding a version string that only setVersion writes.
 */
package com.ls.common

import com.ls.base.BaseApp

open class CommonApp : BaseApp() {
    var version = ""
        private set

    fun setVersion(version: String) {
        this.version = version
    }
}
