/*
 * Routes a non-null push after clearing the bus: an audit-failure push opens a web page, and any
 * other push opens the notice screen.
 */
package com.ixdevo.wlepay

import android.text.TextUtils
import androidx.navigation.NavHostController
import com.welsara.agent.home.HomeRoute
import com.ls.common.Constant
import com.ls.common.bean.PushData
import com.ls.common.utils.LiveDataBus
import com.ls.common.web.startWeb

class PushHandler(
    private val pushLive: LiveDataBus.BusMutableLiveData<PushData>,
    private val navController: NavHostController,
) : (PushData?) -> Unit {
    override fun invoke(pushData: PushData?) {
        pushData ?: return
        pushLive.setValue(null)
        if (!TextUtils.isEmpty(pushData.jumpType) && "AUDIT_FAILED_ID" == pushData.jumpType) {
            // jumpUrl is appended as is, with no separator added, so it must carry its own leading
            // path characters.
            val url = Constant.WEB_AGENT_BASE_HOST + pushData.jumpUrl
            startWeb(navController, url)
        } else {
            navController.navigate(HomeRoute.Notice.route)
        }
    }
}
