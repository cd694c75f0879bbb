/*
 * Initializes RxHttp with a client from the shared OkHttp builder plus a file-backed cookie store,
 * and installs a callback that adds app, brand, token and version headers to each request; calling
 * setHeaders again replaces the callback with one holding the new token.
 */
package com.ls.common.net

import com.ls.base.BaseApp
import com.ls.base.rxtool.RxAppTool
import java.io.File
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.cookie.CookieStore

/**
 * 统一初始化RxHttp okHttpClientBuilder方便给数据添加Token
 */
object RxHttpManager {

    private var plugins: RxHttpPlugins? = null

    fun init(token: String = "") {
        val file = File(BaseApp.appContext.externalCacheDir, "RxHttpCookie")
        plugins = RxHttpPlugins.init(OkHttp.builder.cookieJar(CookieStore(file)).build()).setDebug(false)
        setHeaders(token)
    }

    fun setHeaders(token: String = "") {
        if (RxHttpPlugins.isInit()) {
            plugins?.setOnParamAssembly {
                it?.addHeader("appCode", "AGENT_ANDROID")
                    ?.addHeader("brandType", "WLF")
                    ?.addHeader("token", token)
                    ?.addHeader("appVersion", RxAppTool.getAppVersionName(BaseApp.appContext) ?: "")
            }
        } else {
            // Uninitialized RxHttp is set up first; init then calls back here with the same token.
            init(token)
        }
    }
}
