/*
 * Starts the app: sets the version before base init, selects the prod config, pre-initializes
 * UMeng, then runs SDK setup only after agreement and once a stored user loads.
 */
package com.ixdevo.wlepay

import com.ls.common.CommonApp
import com.ls.common.Constant

import com.umeng.commonsdk.UMConfigure
import com.ixdevo.wlepay.ui.screen.isAgree
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class App : CommonApp() {
    override fun onCreate() {
        setVersion("1.3.5")

        super.onCreate()

        Constant.FLAVOR = "prod"

        // The !! makes startup throw if preList has no "prod" key.
        Constant.pre = Constant.preList.firstOrNull { it.key == "prod" }!!

        UMConfigure.preInit(
            this, "YOUR_UMENG_APP_KEY",
            "official"
        )

        if (isAgree) {
            SDKInit.initNet(this)
        }

        // 初始化用户信息
        GlobalScope.launch {
            com.ls.common.user.getUser()?.apply {
                SDKInit.init(this@App, this)
            }
        }
    }
}
