package com.welsara.agent.login

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.ls.common.appNavController
import com.welsara.agent.login.ui.screen.BindWeChatScreen
import com.welsara.agent.login.ui.screen.ForgetScreen
import com.welsara.agent.login.ui.screen.LoginScreen

/**
 * The login module's routes: login, forgotten password (from a logged-in user with isLogin and user),
 * and binding WeChat to a phone account.
 */
fun loginGraph(navHostController: NavGraphBuilder, flavor: String, onSuccess: () -> Unit, onBack: () -> Unit) {
    navHostController.composable(LoginRoute.Login.route) {
        LoginScreen(flavor, onSuccess)
    }
    // Both arguments are optional query values, so a bare Forget route opens with isLogin false
    // and an empty user.
    navHostController.composable(
        "${LoginRoute.Forget.route}?isLogin={isLogin}&user={user}",
        arguments = listOf(
            navArgument("isLogin") { type = NavType.BoolType; defaultValue = false },
            navArgument("user") { type = NavType.StringType; defaultValue = "" }
        )
    ) { entry ->
        val navController = appNavController.current
        ForgetScreen(
            logout = {
                // After a reset while logged in, the user logs in again with the new password.
                navController.navigate(LoginRoute.Login.route) { popUpTo(0) { inclusive = true } }
            },
            isLogin = entry.arguments?.getBoolean("isLogin") ?: false,
            user = entry.arguments?.getString("user") ?: ""
        )
    }
    // openId is a path segment, so this route matches only when one is given. The empty fallback
    // covers an entry with no arguments bundle.
    navHostController.composable(
        "${LoginRoute.BindWeChat.route}/{openId}",
        arguments = listOf(navArgument("openId") { type = NavType.StringType })
    ) { entry ->
        BindWeChatScreen(entry.arguments?.getString("openId") ?: "", onSuccess)
    }
}
