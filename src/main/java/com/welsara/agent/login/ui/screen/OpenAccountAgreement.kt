/*
 * Click callback that opens the account agreement H5 page through startSimpleWeb, using the
 * supplied navController for navigation.
 */
package com.welsara.agent.login.ui.screen

internal class OpenAccountAgreement(
    private val navController: androidx.navigation.NavHostController,
) : (() -> Unit) {
    override operator fun invoke() {
        com.ls.common.web.startSimpleWeb(
            navController,
            com.ls.common.repository.H5Path.COMMON_H5_ACCOUNT_AGREEMENT,
        )
    }
}
