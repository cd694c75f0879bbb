/*
 * Shows the back icon only while the caller's showBack state is true; a tap hands the navigation
 * controller and current web view holder to webScreenBack.
 */
package com.ls.common.web

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.ls.common.widget.BackIcon
import com.tencent.smtt.sdk.WebView

@Composable
internal fun WebScreenBackIcon(
    showBack: MutableState<Boolean>,
    navController: NavHostController,
    myWebView: MutableState<WebView?>
) {
    if (showBack.value) BackIcon {
        webScreenBack(
            navController = navController,
            myWebView = myWebView
        )
    }
}
