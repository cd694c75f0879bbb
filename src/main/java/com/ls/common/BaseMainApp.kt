/*
 * Hosts the app's root Compose scaffold and gates navigation on the agent's authentication status.
 * BaseMainApp provides one NavHostController through appNavController, renders the content, and
 * listens on the MAIN_DIALOG_KEY and UPDATE_KEY LiveDataBus channels to open the real-name, review
 * and update dialogs. startWebCheck and navigateCheck navigate at once when the cached status is
 * AUTH_PERFECT. Otherwise they fetch the status, cache it with saveAgent and post a dialog code
 * onto MAIN_DIALOG_KEY for BaseMainApp to show. appLoading is a shared global flag rendered as a
 * progress dialog.
 */
package com.ls.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.ls.common.bean.NewVersionInfo
import com.ls.common.ktx.clickableNotBg
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.repository.H5Path
import com.ls.common.user.getAgent
import com.ls.common.user.saveAgent
import com.ls.common.utils.LiveDataBus
import com.ls.common.web.startWeb
import com.ls.common.widget.dialog.ProgressDialog
import com.ls.common.widget.dialog.TipDialog
import com.ls.common.widget.dialog.UpdateDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Reading this local outside BaseMainApp's provider throws, because the default factory calls
 * error; inside it, nested screens get the controller BaseMainApp created.
 */
val appNavController = compositionLocalOf<NavHostController> {
    error("NavHostController error")
}

/**
 * Status strings compared against the values from getAgent and checkAgentStatus; any other status
 * falls to the else branch and opens the real-name dialog.
 */
const val AUTH_NOT_PERFECT_STATUS = "AUTH_NOT_PERFECT"
const val AUTH_PERFECT_STATUS = "AUTH_PERFECT"
const val FIRST_AUDIT_REJECT = "FIRST_AUDIT_REJECT"

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BaseMainApp(
    content: @Composable () -> Unit
) {
    val navController = rememberNavController()
    // Everything below, including the dialogs' startWeb calls, uses this one controller, so
    // content() screens and dialogs share the same back stack.
    CompositionLocalProvider(appNavController provides navController) {
        val lifecycleOwner = LocalLifecycleOwner.current
        /**
         * 去实名认证弹窗
         */
        val goAuthDialog = remember { mutableStateOf(false) }

        /**
         * 待审核已打回
         */
        val viewingDialog = remember { mutableStateOf(false) }

        /**
         * 待审核,等待拓展人确认
         */
        val viewingDialogNew = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val updateDialog = remember { mutableStateOf(false) }
        val updateInfo = remember { mutableStateOf<NewVersionInfo?>(null) }
        val focusManager = LocalFocusManager.current
        // Tapping any area not consumed by child content clears focus, which drops focus from text
        // fields.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickableNotBg { focusManager.clearFocus() },
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        val isKeyboardOpen = WindowInsets.isImeVisible
        // Keyed on IME visibility: when the keyboard closes, focus is cleared too, so no field
        // keeps a cursor without a keyboard.
        LaunchedEffect(isKeyboardOpen) {
            if (!isKeyboardOpen) {
                focusManager.clearFocus()
            }
        }
        // Keyed on Unit, so both observers are registered once when BaseMainApp enters
        // composition; they are tied to lifecycleOwner and stop with it.
        LaunchedEffect(Unit) {
            val liveData = LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java)
            liveData.observe(lifecycleOwner) {
                if (it != null) {
                    // Resetting to null consumes the event: LiveData redelivers its latest value
                    // when an observer becomes active again, and the null check then ignores it,
                    // so a dialog does not reopen after a lifecycle restart.
                    liveData.value = null
                    // Codes come from startWebCheck and navigateCheck: AUTH_NOT_PERFECT posts 0,
                    // FIRST_AUDIT_REJECT posts 2, and any unknown status posts 1; other strings
                    // are ignored.
                    when (it) {
                        "0" -> {
                            viewingDialogNew.value = true
                        }

                        "1" -> {
                            goAuthDialog.value = true
                        }

                        "2" -> {
                            viewingDialog.value = true
                        }
                    }
                }
            }
            val liveDataUpdate = LiveDataBus.getInstance().with("UPDATE_KEY", NewVersionInfo::class.java)
            liveDataUpdate.observe(lifecycleOwner) {
                if (it != null) {
                    liveDataUpdate.value = null
                    // The info is stored even when no upgrade is needed, so UpdateDialog always
                    // gets the latest model; only needUpgrade opens it.
                    updateInfo.value = it
                    if (it.needUpgrade()) {
                        updateDialog.value = true
                    }
                }
            }
        }
        UpdateDialog(dialog = updateDialog, model = updateInfo.value)
        ProgressDialog(show = appLoading)
        // Both real-name dialogs open the H5 real-name page from the right button; the
        // pending-review dialog below has one button with an empty callback, so it does nothing
        // beyond what TipDialog itself does.
        TipDialog(
            show = goAuthDialog,
            title = "实名认证",
            context = "为确保您的收益安全到账，请先进行实名认证",
            rightTxt = "认证",
            back = {
                startWeb(navController, H5Path.AGENT_H5_REAL_NAME)
            })
        TipDialog(
            show = viewingDialog,
            title = "实名认证",
            context = "您的实名认证失败，请重新提交资料",
            rightTxt = "确定",
            back = {
                startWeb(navController, H5Path.AGENT_H5_REAL_NAME)
            })
        TipDialog(
            show = viewingDialogNew,
            title = "收益状态",
            context = "您的收益状态待拓展人确认中，请联\n系拓展人咨询或耐心等待",
            isOneButton = true,
            back = {
            })
    }
}

/**
 * Opens an H5 page only for authenticated agents. A cached AUTH_PERFECT status skips the network;
 * otherwise state is true while checkAgentStatus runs, the result is saved, and a non-perfect
 * result posts a dialog code instead of opening the page. Example: a fetched FIRST_AUDIT_REJECT is
 * saved and posts 2, showing the rejection dialog.
 */
fun startWebCheck(
    navHostController: NavHostController, path: String,
    state: MutableStateFlow<Boolean>,
    scope: CoroutineScope
) {
    scope.launch(onStart = {
        val agent = getAgent()
        if (agent == AUTH_PERFECT_STATUS) {
            startWeb(navHostController, path)
            return@launch
        }
        state.value = true
        val status = AgentPubRepository.checkAgentStatus() ?: return@launch
        state.value = false
        saveAgent(status)
        when (status) {
            FIRST_AUDIT_REJECT -> {
                LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java).value = "2"
            }

            AUTH_NOT_PERFECT_STATUS -> {
                LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java).value = "0"
            }

            AUTH_PERFECT_STATUS -> {
                startWeb(navHostController, path)
            }

            else -> {
                LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java).value = "1"
            }
        }
    }, onError = {

    }, onFinal = {
        if (state.value) {
            // A null status returns before state is reset, so this clears the flag in that case,
            // and after errors, when the onFinal block runs.
            state.value = false
        }
    })
}

/**
 * Same gate as startWebCheck but navigates within this NavHostController; a null route still
 * fetches and caches the status and may post a dialog, but never navigates.
 */
fun NavHostController.navigateCheck(
    route: String?,
    state: MutableStateFlow<Boolean>,
    scope: CoroutineScope
) {
    scope.launch(onStart = {
        val agent = getAgent()
        if (agent == AUTH_PERFECT_STATUS) {
            if (route != null) {
                this.navigate(route)
            }
            return@launch
        }
        state.value = true
        val status = AgentPubRepository.checkAgentStatus() ?: return@launch
        state.value = false
        saveAgent(status)
        when (status) {
            FIRST_AUDIT_REJECT -> {
                LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java).value = "2"
            }

            AUTH_NOT_PERFECT_STATUS -> {
                LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java).value = "0"
            }

            AUTH_PERFECT_STATUS -> {
                if (route != null) {
                    this.navigate(route)
                }
            }

            else -> {
                LiveDataBus.getInstance().with("MAIN_DIALOG_KEY", String::class.java).value = "1"
            }
        }
    }, onError = {

    }, onFinal = {
        if (state.value) {
            state.value = false
        }
    })
}

/**
 * Global loading flag collected by the ProgressDialog in BaseMainApp; any code can set it to true
 * to show that dialog.
 */
var appLoading = MutableStateFlow(false)
