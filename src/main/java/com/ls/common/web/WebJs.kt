package com.ls.common.web

import androidx.navigation.NavHostController
import com.tencent.smtt.sdk.WebView

/** Calls the page's JavaScript function [funcName] with [param] as its one string argument. */
fun callJs(myWebView: WebView?, funcName: String, param: String) {
    // The result callback is null, so the function's return value is discarded. A null web view
    // makes this do nothing.
    myWebView?.evaluateJavascript("javascript:$funcName('$param')", null)
}

/** Back in the web screen: the page's own history first, then the screen itself. */
fun webScreenBack(navController: NavHostController, myWebView: androidx.compose.runtime.MutableState<WebView?>) {
    val webView = myWebView.value
    if (webView?.canGoBack() == true) webView.goBack() else navController.popBackStack()
}
