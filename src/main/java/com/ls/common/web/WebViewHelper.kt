/*
 * Sets up the X5 web engine and fills its cookie store for one site. init passes loader settings
 * and then starts the engine environment, ignoring both callbacks. synCookies takes the host from
 * the URL through getDomain, clears the store, writes each name=value pair plus Domain and Path
 * entries for that host, and flushes.
 */
package com.ls.common.web

import android.content.Context
import android.text.TextUtils
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.QbSdk
import java.net.URI
import java.net.URISyntaxException

object WebViewHelper {
    fun init(context: Context){
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)

        QbSdk.initX5Environment(context,object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {}

            override fun onViewInitFinished(p0: Boolean) {}
        })
    }
    fun synCookies(url: String, cookies: Map<String,String>) {
        // A URL with no host part, such as "a/b", yields a null host, so nothing is written.
        val domain: String? = getDomain(url)
        if (TextUtils.isEmpty(domain))
            return
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        // The store is cleared first, so only the pairs passed in remain; an empty map leaves just
        // the Domain and Path entries.
        manager.removeAllCookies(null)
        cookies.forEach {
            val cookiePath = "${it.key}=${it.value}"
            manager.setCookie(domain,cookiePath)
        }
        val domainStr = "Domain=$domain"
        manager.setCookie(domain,domainStr)
        val pathStr = "Path=/"
        manager.setCookie(domain,pathStr)
        manager.flush()
    }

    // Returns the host of the url, or the url itself when it is empty or cannot be parsed
    private fun getDomain(url: String): String? {
        if (TextUtils.isEmpty(url)) return url
        var host: String? = ""
        try {
            val uri = URI(url)
            host = uri.host
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            return url
        }
        return host
    }
}
