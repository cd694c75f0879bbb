/*
 * Binds a navigation controller and WebView holder to webScreenBack as a zero-argument callback.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.tencent.smtt.sdk.WebView

class WebBackHandler(private val navController: NavHostController,
                     private val myWebView: MutableState<WebView?>) : () -> Unit {
    override fun invoke() {
        // The holder is passed, not its value, so the current WebView is used.
        webScreenBack(navController, myWebView)
    }
}
