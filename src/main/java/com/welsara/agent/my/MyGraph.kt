package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.ls.common.appNavController
import com.welsara.agent.login.LoginRoute
import com.welsara.agent.my.ui.screen.setting.SettingScreen
import com.welsara.agent.my.ui.screen.setting.UpdatePwdScreen
import com.welsara.agent.my.ui.screen.setting.UpdateUserScreen

/**
 * The my module's routes, each with the arguments its destination body reads. [navigate] opens a route of
 * another module (the forgotten password), [onBack] leaves the settings and [onLoginSuccess] follows a
 * switch to another saved account. A logout goes to the login screen with the stack cleared.
 */
fun myGraph(navHostController: NavGraphBuilder, navigate: (String) -> Unit, onBack: () -> Unit, onLoginSuccess: () -> Unit) {
    fun route(route: String, vararg arguments: NamedNavArgument, content: MyContent) =
        navHostController.composable(route, arguments.toList(), content = content)
    route(MyRoute.My.route) { MyDestination(this, it) }
    route(MyRoute.Setting.route) { SettingScreen(onBack, toLogin()) }
    route(MyRoute.UpdatePwd.route) { UpdatePwdScreen(toLogin()) { navigate("${LoginRoute.Forget.route}?isLogin=true") } }
    route(MyRoute.UpdateUser.route) { UpdateUserScreen(toLogin(), onLoginSuccess) }
    route(MyRoute.UpdatePhone.route) { MyMainActivityLambda11(this, it) }
    route(MyRoute.UpdatePhoneByPhone.route) { MyMainActivityLambda13(this, it) }
    route(MyRoute.ForgetPayPwd.route) { ComposableSingletonsMyMainActivityKt9(this, it) }
    route("${MyRoute.ForgetPayPwdNext.route}/{code}") { MyMainActivityLambda10(this, it) }
    route(MyRoute.About.route) { AboutDestination(this, it) }
    route(MyRoute.Policy.route) { ComposableSingletonsMyMainActivityKt31(this, it) }
    route(MyRoute.SysPermission.route) { ComposableSingletonsMyMainActivityKt33(this, it) }
    route(MyRoute.MyFaceBack.route) { MyFaceBackDestination(this, it) }
}

/** Logs out to the login screen, whatever the screen's flag says. */
@Composable
private fun toLogin(): (Boolean) -> Unit {
    val navController = appNavController.current
    return { _ -> navController.navigate(LoginRoute.Login.route) { popUpTo(0) { inclusive = true } } }
}

private typealias MyContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
