/*
 * Describes one configurable home-screen function entry, maps its type code to an icon and handles
 * a tap on it. ZDGL and AUDIT_MGT open in-app routes through navigateCheck. Any other entry passes
 * its URL to startWebCheck, or shows a toast when the URL is empty.
 */
package com.welsara.agent.home.bean

import android.text.TextUtils
import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.R
import com.ls.common.navigateCheck
import com.ls.common.startWebCheck
import com.ls.common.utils.WLFToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

data class AppFunctionControlBean(
    val appVersion: String,
    val flag: String,
    val functionPosition: String,
    val functionSource: String,
    val functionTitle: String,
    val functionType: String,
    val functionUrl: String,
    val id: Int,
    val optimistic: Int,
    var isShowQian: Boolean,
) {

    // Icon for the function type, falling back to the JGTJ icon
    val resId: Int
        get() = when (functionType) {
            "JGTJ" -> R.mipmap.home_jgtj
            "DLCX" -> R.mipmap.home_dlcx
            "XZDL" -> R.mipmap.home_xzdl
            "XZSH" -> R.mipmap.home_xzsh
            "SHCX" -> R.mipmap.home_shcx
            "YQDL" -> R.mipmap.home_yqdl
            "YQSH" -> R.mipmap.home_yqsh
            "ZDGL" -> R.mipmap.home_zdgl
            else -> R.mipmap.home_jgtj
        }

    /**
     * The same state and scope go unchanged to whichever navigation helper runs.
     */
    fun goWeb(
        navHostController: NavHostController,
        state: MutableStateFlow<Boolean>,
        scope: CoroutineScope,
    ) {
        // Route types are checked before the URL, so they never need a functionUrl. Each return
        // stops the fall-through to the web path.
        if (functionType == "ZDGL") {
            navHostController.navigateCheck(
                HomeRoute.DeviceManager.route,
                state,
                scope
            )
            return
        } else if (functionType == "AUDIT_MGT") {
            navHostController.navigateCheck(HomeRoute.Audit.route, state, scope)
            return
        }
        // An empty URL shows a "coming soon" toast instead of opening a page.
        if (TextUtils.isEmpty(functionUrl)) {
            WLFToast.normal("该功能火速开发中敬请期待")
            return
        }
        startWebCheck(navHostController, functionUrl, state, scope)
    }
}
