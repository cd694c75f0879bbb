/*
 * Shows a URL full-screen in an embedded WebView under a white title bar that displays the loaded
 * page's title, or nothing while none is known. The WebView instance is captured into remembered
 * state when it is created, so the back icon can step back through web history first and only pops
 * the navigation back stack once no history remains. JavaScript is switched on at creation.
 */
package com.ls.common.web

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.ls.common.appNavController
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar

@Composable
fun SimpleWebScreen(url:String) {
    // Stays null until the WebView's onCreated callback runs; the back handler treats null the
    // same as having no history and leaves the screen.
    val webview = remember {
        mutableStateOf<WebView?>(null)
    }
    val navController = appNavController.current
    val state = rememberWebViewState(url)
    // The clients are remembered so every recomposition hands the WebView the same instances
    // rather than new ones.
    val webViewClient = remember {
        AccompanistWebViewClient()
    }
    val webChromeClient = remember {
        AccompanistWebChromeClient()
    }
    val systemUiController = rememberSystemUiController()
    val colors = MaterialTheme.colors
    // Runs on every recomposition; passing colors.isLight asks for dark status bar icons under a
    // light theme, so they stay visible on white.
    systemUiController.setStatusBarColor(Color.White, colors.isLight)
    Scaffold(modifier = Modifier
        .systemBarsPadding(),
        topBar = {
            TitleBar(navigationIcon = {
                BackIcon {
                    val wv = webview.value
                    // Example: after following two links, canGoBack is true and each tap goes back
                    // one page; on the first page the screen itself is popped.
                    if (wv != null && wv.canGoBack()) {
                        wv.goBack()
                    } else {
                        navController.popBackStack()
                    }
                }
            }, title = state.pageTitle ?: "", backgroundColor = Color.White)
        }, content = {
        WebView(
            state = state,
            onCreated = {
                it.settings.javaScriptEnabled = true
                webview.value = it
            },
            client = webViewClient,
            chromeClient = webChromeClient,
            modifier = Modifier.fillMaxSize()
        )
    })
}
