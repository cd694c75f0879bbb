/*
 * Builds the app's single navigation host and the dialogs that float over it. The host holds the
 * splash, guide and main-tab destinations plus each feature module's graph, and those graphs steer
 * through callbacks into the shared nav controller. Dialogs are shown by setting remembered state
 * flags. One launched effect subscribes to four LiveDataBus keys and turns posted events into
 * dialog state, a logout and splash reset, or push handling. Each handler clears its key's value
 * after reading it, so one event is acted on only once.
 */
package com.ixdevo.wlepay

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.welsara.agent.acquisition.acquisitionGraph
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.homeGraph
import com.welsara.agent.login.LoginRoute
import com.welsara.agent.login.loginGraph
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.myGraph
import com.ls.common.appNavController
import com.ls.common.user.getUser
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.bean.PushData
import com.ls.common.user.logoutUser
import com.ls.common.utils.LiveDataBus
import com.ls.common.web.startWeb
import com.ls.common.web.webGraph
import com.ls.common.widget.dialog.FakeNotDialog
import com.ls.common.widget.dialog.NoticeDialog
import com.ls.common.widget.dialog.TipDialog
import kotlinx.coroutines.launch

@Composable
fun AppNavigation() {
    // The same controller from the composition local drives the host, the dialog callbacks and the
    // bus observers below.
    val navController = appNavController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val context: Context = LocalContext.current
    // The dialogs receive these MutableState objects rather than their values, and the observers
    // below set them.
    val isShowTipDialog = remember { mutableStateOf(false) }
    val notice = remember { mutableStateOf<NoticeMessageBean?>(null) }
    val isShowNotice = remember { mutableStateOf(false) }
    val isShowFakeNotDialog = remember { mutableStateOf(false) }
    // Obtained outside the NavHost, so it is not scoped to any destination's back stack entry.
    val vm: MainVM = viewModel()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        NavHost(
            navController = navController,
            startDestination = AppRoute.Splash.route
        ) {
            composable(route = AppRoute.Splash.route) {
                SplashRoute()
            }
            composable(route = AppRoute.Guide.route) {
                GuideRoute(navController)
            }
            // The tab index travels in the path, e.g. "<main route>/2", and MainRoute reads it
            // back as an Int; a segment that is not an integer does not match this destination.
            composable(
                route = "${AppRoute.Main.route}/{route}",
                arguments = listOf(
                    navArgument("route") {
                        type = NavType.IntType
                    }
                )
            ) {
                MainRoute()
            }
            // "prod" is passed by position, after the graph builder.
            loginGraph(
                navHostController = this,
                "prod",
                onSuccess = {
                    scope.launch {
                        // A first login raises the tip dialog, and navigation waits until it is
                        // dismissed; any other login goes straight to the main tabs.
                        if (getUser()?.firstLogin == "TRUE") {
                            isShowTipDialog.value = true
                        } else {
                            // popUpTo(0) inclusive empties the whole back stack, so pressing back
                            // on the main tabs cannot return to the login.
                            navController.navigate("${AppRoute.Main.route}/0") { popUpTo(0) { inclusive = true } }
                        }
                    }
                },
                onBack = { navController.popBackStack() }
            )
            homeGraph(navHostController = this)
            // The three callbacks are by position: navigate to a given route, then two that both
            // pop back.
            myGraph(
                navHostController = this,
                { route -> navController.navigate(route) },
                { navController.popBackStack() },
                { navController.popBackStack() }
            )
            acquisitionGraph(navHostController = this)
            // The callbacks are by position. The first resets to the login, the second resets to
            // the main tab the caller names, two ignore their argument, and the last opens device
            // info with the serial in its path.
            webGraph(
                navHostController = this,
                { navController.navigate(LoginRoute.Login.route) { popUpTo(0) { inclusive = true } } },
                { route -> navController.navigate("${AppRoute.Main.route}/$route") { popUpTo(0) { inclusive = true } } },
                { navController.popBackStack() },
                { _ -> },
                { _ -> },
                { navController.popBackStack() },
                { posSn -> navController.navigate("${HomeRoute.DeviceInfo.route}/$posSn") }
            )
        }
        // A one-button dialog that cannot be cancelled. Its callback first resets the stack to tab
        // 0, then pushes the password screen on top, so back from that screen lands on the main
        // tabs.
        TipDialog(
            title = "温馨提示",
            context = "为了您的账号安全，首次登录需更新您的密码！",
            rightTxt = "好的",
            isOneButton = true,
            canCancel = false,
            show = isShowTipDialog,
            back = {
                navController.navigate("${AppRoute.Main.route}/0") {
                    // Clears the whole stack, which still holds the login that raised this dialog.
                    popUpTo(0) { inclusive = true }
                }
                navController.navigate(MyRoute.UpdatePwd.route)
            }
        )
    }

    // Shown by isShowFakeNotDialog, which only the fake-not bus observer sets; its callback does
    // nothing.
    FakeNotDialog(isShowFakeNotDialog) { }
    // Dismissing calls vm.hasFakeNot. Confirming opens the web page only when jumpType is "2" and
    // the URL is non-blank; a null URL returns at once.
    NoticeDialog(
        isShow = isShowNotice,
        data = notice.value,
        onDismiss = vm::hasFakeNot,
        onConfirm = {
            val jumpUrl = it.jumpUrl ?: return@NoticeDialog
            if (jumpUrl.isNotBlank() && it.jumpType == "2") {
                startWeb(navController, jumpUrl)
            }
        }
    )


    // 监听事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once while this composable stays in composition; each observer
        // is bound to the lifecycle owner, not to the effect.
        val fakeNotBus = LiveDataBus.getInstance().with("FAKE_NOT_DIALOG_KEY", Boolean::class.java)
        fakeNotBus.observe(lifecycleOwner, Observer<Boolean?> { show ->
            if (show == null) return@Observer
            scope.launch {
                // The flag is set in a coroutine, which runs after the bus value below has already
                // been cleared.
                isShowFakeNotDialog.value = show == true
            }
            // Clearing the bus value after handling stops a later observer or a lifecycle restart
            // from replaying the same show flag; the null comes back here and is dropped above.
            fakeNotBus.value = null
        })
        val noticeBus = LiveDataBus.getInstance().with("NOTICE_KEY", NoticeMessageBean::class.java)
        noticeBus.observe(lifecycleOwner, Observer<NoticeMessageBean?> { bean ->
            if (bean == null) return@Observer
            // Cleared before the notice is shown, unlike the fake-not bus; the null that comes
            // back is dropped by the check above.
            noticeBus.value = null
            scope.launch {
                notice.value = bean
                isShowNotice.value = true
            }
        })
        val tokenBus = LiveDataBus.getInstance().with("TokenExpired", String::class.java)
        tokenBus.observe(lifecycleOwner, Observer<String?> { message ->
            if (message.isNullOrEmpty()) return@Observer
            // The value is cleared so that expiry triggers only one reset to the splash screen,
            // even if it is observed again. Null and empty messages are ignored. The expired user is
            // logged out first, so the splash goes on to the login rather than back to the main tabs.
            tokenBus.value = null
            scope.launch {
                logoutUser()
                navController.navigate(AppRoute.Splash.route) {
                    popUpTo(0) { inclusive = true }
                }
            }
        })
        // Handling is in PushHandler, which receives the bus as well as the nav controller.
        val pushBus = LiveDataBus.getInstance().with("JPUSH_MSG_KEY", PushData::class.java)
        // An opened push opens 系统公告, or for an AUDIT_FAILED_ID push its page on the agent host.
        pushBus.observe(lifecycleOwner, Observer<PushData?>(PushHandler(pushBus, navController)))
    }
}
