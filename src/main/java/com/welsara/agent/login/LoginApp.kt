/*
 * Application class that adds nothing to CommonApp's own onCreate.
 */
package com.welsara.agent.login

import com.ls.common.CommonApp

class LoginApp : CommonApp() {
    override fun onCreate() {
        super.onCreate()
    }
}
