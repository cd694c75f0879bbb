/*
 * Hosts a com.tencent.smtt WebView inside Compose. It shows the view only once the stored user's
 * agentNo and token are both non-blank, configures it, syncs the token as a cookie and loads the
 * url, adding agentNo for preview hosts. The needCheckSsl flag is shared by the two clients and
 * the update block: update re-arms it after each load, and the first intercepted request after
 * that is fetched again through OkHttp and served from that response. Progress, title, file
 * chooser, error and signing-completion events go back to the caller through its lambdas.
 */
package com.ls.common.web

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.ls.common.Constant
import com.ls.common.net.OkHttp
import com.ls.common.user.getUser
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient.FileChooserParams
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale

const val name: String = "android"

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
fun CustomWebView(
    modifier: Modifier = Modifier,
    url: String,
    onProgressChange: (Int) -> Unit = {},
    onReceivedTitle: (String) -> Unit = {},
    init: (WebView?) -> Unit = {},
    onShowFileChooser: (ValueCallback<Array<Uri>>?, FileChooserParams) -> Unit,
    onReceivedError: (WebResourceError?) -> Unit = {},
    finish: () -> Unit
) {
    // agentNo and token start empty and survive recreation; the WebView is not created until both
    // are non-blank.
    val agentNo = rememberSaveable {
        mutableStateOf("")
    }
    val token = rememberSaveable {
        mutableStateOf("")
    }
    // While true, the next intercepted request is fetched through OkHttp instead of the default
    // path. Whichever shouldInterceptRequest overload runs first flips it to false, and update
    // sets it back to true after each loadUrl.
    val needCheckSsl = rememberSaveable {
        mutableStateOf(true)
    }
    // Runs once when the composable enters composition; a null user or null fields leave the
    // values blank, so no WebView is shown.
    LaunchedEffect(Unit) {
        getUser()?.let {
            agentNo.value = it.agentNo ?: ""
            token.value = it.token ?: ""
        }
    }
    val webChromeClient = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            onProgressChange(newProgress)
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            if (view?.url?.getRemoveHttpUrl() != title.getRemoveHttpUrl()) {
                onReceivedTitle(title.toString())
            }
        }

        override fun onShowFileChooser(
            p0: WebView?,
            p1: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?,
            p2: FileChooserParams
        ): Boolean {
            // Returning true hands the callback to the caller, who must invoke it; a null callback
            // falls back to default handling.
            if (p1 != null) {
                onShowFileChooser(p1, p2)
                return true
            }
            return super.onShowFileChooser(p0, p1, p2)
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            super.onPermissionRequest(request)
            // Grants every requested resource, but only when the request origin's host equals the
            // host of the url parameter; requests from any other host get no grant here.
            if (request != null && Uri.parse(url).host?.let { it == request.origin?.host } == true) {
                request.grant(request.resources)
            }
        }
    }
    val webViewClient = object : WebViewClient() {

        private val PARTS_DELIMITER = ";"
        private val VALUE_DELIMITER = "="
        private val UTF8 = "UTF-8"
        private val CHARSET = "charset"

        // Built lazily, so no client is created until the first proxied request.
        private val webviewCheckClient: OkHttpClient by lazy {
            OkHttp.builder.build()
        }

        @SuppressLint("WebResourceResponseNewApi")
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            if (needCheckSsl.value) {
                // Cleared before fetching, so only one request per load takes the OkHttp path and
                // later ones use the default.
                needCheckSsl.value = !needCheckSsl.value
                val url = request?.url?.toString()!!
                return checkSslBeforeLoad(url)
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            if (needCheckSsl.value) {
                needCheckSsl.value = !needCheckSsl.value
                return checkSslBeforeLoad(url)
            }
            return super.shouldInterceptRequest(view, url)
        }


        // Performs a blocking GET with execute and wraps the body stream with the mime type and
        // charset parsed from Content-Type. Any exception, including a null url, yields a response
        // with null type, charset and stream.
        private fun checkSslBeforeLoad(url: String?): WebResourceResponse {
            try {
                url ?: throw NullPointerException("Url must not be null!")
                val response = webviewCheckClient.newCall(Request.Builder().url(url).build())
                    .execute()
                val contentType = response.header("Content-Type")
                val stream = response.body?.byteStream()
                return WebResourceResponse(
                    getMimeType(contentType),
                    getCharset(contentType),
                    stream
                )
            } catch (e: Exception) {
                return WebResourceResponse(null, null, null)
            }
        }


        // "text/html; charset=utf-8" gives "text/html"; null gives ""; a value without ';' is
        // returned unchanged.
        private fun getMimeType(contentType: String?): String {
            contentType ?: return ""
            if (contentType.contains(PARTS_DELIMITER)) {
                val tmp = contentType.split(PARTS_DELIMITER.toRegex())
                return tmp.first().trim()
            }
            return contentType
        }

        // Reads only the part after the first ';': "text/html; charset=utf-8" gives "UTF-8". Null,
        // no ';', or a second part not starting with charset all give "UTF-8".
        private fun getCharset(contentType: String?): String {
            contentType ?: return UTF8
            if (contentType.contains(PARTS_DELIMITER)) {
                val parts = contentType.split(PARTS_DELIMITER.toRegex())
                val tmp = parts[1].split(VALUE_DELIMITER.toRegex())
                if (tmp.first().trim().startsWith(CHARSET)) {
                    return tmp[1].trim().uppercase(Locale.ROOT)
                }
            }
            return UTF8
        }


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // -1 tells the caller a page started loading; onPageFinished sends 100.
            onProgressChange(-1)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onProgressChange(100)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // A null request or url returns false, so the WebView loads it normally.
            val url: String = request?.url?.let {
                it.toString()
            } ?: return false
            try {
                when {
                    //签约完成
                    url.contains("app://completion_of_signing") -> {
                        finish()
                        return true
                    }
                    //自定义协议
                    !url.startsWith("http://") && !url.startsWith("https://") -> {
                        // Non-http(s) schemes go to the system through ACTION_VIEW and are not
                        // loaded in the WebView.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // 通过 Application Context 启动 Activity 需要 NEW_TASK
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        view?.context?.applicationContext?.startActivity(intent)
                        return true
                    }
                }
            } catch (e: Exception) {
                // If startActivity throws, for example when no app handles the scheme, the URL is
                // still treated as handled so the WebView does not try to load it.
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // The caller is notified after the default error handling.
            onReceivedError(error)
        }
    }

    if (agentNo.value.isNotBlank() && token.value.isNotBlank()) {
        AndroidView(
            factory = {
                val webView= WebView(it).apply {
                    // Together with LOAD_NO_CACHE below, pages are always fetched from the network
                    // rather than from cache.
                    clearCache(true)
                    setBackgroundColor(it.resources.getColor(android.R.color.white))
                    setWebViewClient(webViewClient)
                    setWebChromeClient(webChromeClient)

                    settings.apply {
                        javaScriptEnabled = true
                        javaScriptCanOpenWindowsAutomatically = true
                        allowFileAccess = true
                        layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                        setSupportZoom(true)
                        builtInZoomControls = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        setSupportMultipleWindows(true)
                        setAppCacheEnabled(true)
                        domStorageEnabled = true
                        loadWithOverviewMode = true
                        setGeolocationEnabled(true)
                        textZoom = 100
                        setAppCacheMaxSize(Long.MAX_VALUE)
                        pluginState = WebSettings.PluginState.ON_DEMAND

                        cacheMode = WebSettings.LOAD_NO_CACHE
                        /**
                         * MIXED_CONTENT_ALWAYS_ALLOW： 允许从任何来源加载内容，即使起源是不安全的；
                         * MIXED_CONTENT_NEVER_ALLOW： 不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
                         * MIXED_CONTENT_COMPATIBILITY_MODE： 当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。
                         */
                        mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

                        setAllowUniversalAccessFromFileURLs(false)
                        // Appends a space and the agentNo to the settings' current user agent
                        // string.
                        setUserAgentString("$userAgentString ${agentNo.value}")
                    }
                }
                init(webView)
                webView
            },
            modifier = modifier,
            update = {
                //Constant.preList 配置的预览用户
                val targetUrl: String = if (Constant.preList.any { url.startsWith(it.webUrl) }) {
                    //预览用户地址判断 , 不重复添加
                    if (url.contains("agentNo=") or url.contains("addAgent_step1") or url.contains("AddCust")) {
                        // Left unchanged when agentNo is already present or the URL contains one
                        // of the two page markers, so the parameter is never added twice.
                        url
                    } else {
                        if (url.contains("?")) {
                            "$url&agentNo=${agentNo.value}"
                        } else {
                            "$url?agentNo=${agentNo.value}"
                        }
                    }
                } else {
                    // URLs not under any Constant.preList webUrl are loaded as given.
                    url
                }

                val map: HashMap<String, String> =
                    HashMap<String, String>()
                map["token"]=token.value
                WebViewHelper.synCookies(
                    url.trim(), map
                )

                it.loadUrl(targetUrl)
                needCheckSsl.value = true
            }
        )
    }
}

fun String?.getRemoveHttpUrl(): String? {
    return this?.replace("http://", "")?.replace("https://", "")
}
