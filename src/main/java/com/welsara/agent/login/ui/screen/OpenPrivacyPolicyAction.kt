/*
 * When invoked, opens the account policy page through startSimpleWeb on the given navigation
 * controller.
 */
package com.welsara.agent.login.ui.screen

import androidx.navigation.NavHostController
import com.ls.common.repository.H5Path
import com.ls.common.web.startSimpleWeb

class OpenPrivacyPolicyAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        startSimpleWeb(navController, H5Path.COMMON_H5_ACCOUNT_POLICY)
    }
}
