package com.ls.common.web

import android.net.Uri
import androidx.navigation.NavHostController
import com.ls.common.Constant

/** A full URL stays; a bare H5 page name gets WEB_AGENT_BASE_HOST in front. */
internal fun webUrl(url: String) = if (url.startsWith("http")) url else Constant.WEB_AGENT_BASE_HOST + url

/** Opens [url] in the app's web screen. */
fun startWeb(navController: NavHostController, url: String) {
    // The target URL is encoded because it travels as a query argument. Unencoded, its own ? and &
    // would split the route.
    navController.navigate("${WebRoute.Web.route}?url=${Uri.encode(webUrl(url))}")
}

/** Opens [url] in the simple web screen (agreements and policies). */
fun startSimpleWeb(navController: NavHostController, url: String) {
    navController.navigate("${WebRoute.SimpleWeb.route}?url=${Uri.encode(webUrl(url))}", SimpleWebNavOptions)
}
