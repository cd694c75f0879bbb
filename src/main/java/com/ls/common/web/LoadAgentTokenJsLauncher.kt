/*
 * Launches a coroutine that calls the page's getAndroidToken JavaScript function in the WebView,
 * passing the current user's agent number, or an empty string when the user or number is null.
 */
package com.ls.common.web

import com.ls.common.user.getUser
import com.tencent.smtt.sdk.WebView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadAgentTokenJsLauncher(
    private val scope: CoroutineScope,
    private val webView: WebView
) : () -> Unit {
    override fun invoke() {
        scope.launch { callJs(webView, "getAndroidToken", getUser()?.agentNo?:"") }
    }
}
