/*
 * Starts the app's third-party SDKs in two guarded groups: crash reporting, web view, push and
 * analytics in init, and the HTTP client and WeChat sharing in initNet.
 */
package com.ixdevo.wlepay

import android.content.Context
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.ls.common.bean.AgentLoginResult
import com.ls.common.net.RxHttpManager
import com.ls.common.utils.WeChatShareUtils
import com.ls.common.web.WebViewHelper
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure

object SDKInit {

    var isInit = false
    var isInitNet = false

    /**
     * 初始化应用模块
     */
    fun init(appCtx: Context, user: AgentLoginResult) {
        if (!isInit) {
            CrashReport.initCrashReport(appCtx, "YOUR_BUGLY_APP_ID", false)
            WebViewHelper.init(appCtx) // 初始化内核
            JCoreInterface.setWakeEnable(appCtx, false)
            JCollectionAuth.setAuth(appCtx, true)
            JPushInterface.setDebugMode(true)
            JPushInterface.init(appCtx)
            JPushInterface.setBadgeNumber(appCtx, 0) // 清空角标
            UMConfigure.init(appCtx, 0, "official")
            isInit = true
        }

        JPushInterface.setAlias(appCtx, 1001, user.agentNo)


    }


    fun initNet(appCtx: Context) {
        if (!isInitNet) {
            RxHttpManager.init()
            WeChatShareUtils.initUtils(appCtx)
            isInitNet = true
        }

    }
}
