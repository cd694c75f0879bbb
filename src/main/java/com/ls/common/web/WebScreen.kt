/*
 * Registers the web container's two routes and draws the web screen. The screen keeps its state in
 * remembered values that the web view's ready handler, the title bar actions and the dialogs below
 * all read and write. A picture from TakePicturePermissionDialog goes first to a waiting
 * file-chooser callback. Otherwise it goes to a WebVM upload, whose result reaches a page function
 * as JSON. A save request sets showSavePermission, which an effect consumes once. A share goes
 * through a bottom sheet that turns shareData into a bitmap share.
 */
package com.ls.common.web

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.ls.common.appNavController
import com.ls.common.utils.ShareData
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.CallDialog
import com.ls.common.widget.dialog.ShareDialog
import com.ls.common.widget.dialog.TakePicturePermissionDialog
import com.google.gson.Gson
import java.io.File
import com.tencent.smtt.sdk.WebView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The web container's routes: the app's web screen and the simple web screen (agreements and
 * policies), each with the page's URL as the argument "url". The callbacks are the JS bridge's ways out
 * of the page.
 */
fun webGraph(
    navHostController: NavGraphBuilder,
    logout: () -> Unit,
    goHome: (String) -> Unit,
    goBalance: () -> Unit,
    goFriendDetail: (String) -> Unit,
    goBillCycle: (String) -> Unit,
    myFaceBack: () -> Unit,
    goDeviceInfo: (String) -> Unit
) {
    // Both routes share this optional argument, and its empty-string default lets a route opened
    // without ?url= still match.
    val urlArgument = listOf(navArgument("url") { type = NavType.StringType; defaultValue = "" })
    navHostController.composable("${WebRoute.Web.route}?url={url}", arguments = urlArgument) {
        // A missing argument bundle also falls back to an empty URL.
        WebScreen(it.arguments?.getString("url") ?: "", logout, goHome, goBalance, goFriendDetail, goBillCycle, myFaceBack, goDeviceInfo)
    }
    // The simple screen is given none of the bridge callbacks.
    navHostController.composable("${WebRoute.SimpleWeb.route}?url={url}", arguments = urlArgument,
        content = ComposableSingletonsWebScreenKt.simpleWeb)
}

/** The app's web screen: the page in the X5 web view under a title bar, with the JS bridge's dialogs, its
 * picture uploads (the result goes to the page's file chooser, or as JSON to the page function named
 * after the request's type) and its saves. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WebScreen(
    url: String,
    logout: () -> Unit,
    goHome: (String) -> Unit,
    goBalance: () -> Unit,
    goFriendDetail: (String) -> Unit,
    goBillCycle: (String) -> Unit,
    myFaceBack: () -> Unit,
    goDeviceInfo: (String) -> Unit
) {
    // Back and pop use the app-wide controller from appNavController, not the graph builder passed
    // to webGraph.
    val navController = appNavController.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val model: WebVM = viewModel()
    // Null until the web view is created; callJs does nothing while it is null.
    val myWebView = remember { mutableStateOf<WebView?>(null) }
    val title = remember { mutableStateOf("") }
    val progress = remember { mutableStateOf(0) }
    // The page's pending file-chooser callback; it is cleared after one delivery, so a later
    // picture takes the upload path instead.
    val valueCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    val showPermission = remember { mutableStateOf(false) }
    val isCustom = remember { mutableStateOf(false) }
    val showBack = remember { mutableStateOf(true) }
    val showTip = remember(calculation = ShowTipStateFactory)
    val shareStr1 = remember { mutableStateOf("") }
    val shareStr2 = remember { mutableStateOf("") }
    val rightTxt = remember { mutableStateOf("") }
    val showRight = remember { mutableStateOf(false) }
    val shareData = remember { mutableStateOf<ShareItem?>(null) }
    val showShare = remember { mutableStateOf(false) }
    val call = remember { mutableStateOf(false) }
    val phone = remember { mutableStateOf("") }
    val showSavePermission = remember { mutableStateOf(false) }
    val isPic = remember { mutableStateOf(false) }
    val picUrl = remember { mutableStateOf("") }
    val rightTxt2 = remember { mutableStateOf<RightItem?>(null) }
    val showRight2 = remember { mutableStateOf(false) }
    // The share sheet starts hidden and opens only through the title bar actions.
    val shareState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Intercepts system back so it runs the same web back logic instead of closing the screen
    // directly.
    BackHandler(onBack = WebBackHandler(navController, myWebView))
    Scaffold(modifier = Modifier.systemBarsPadding(), topBar = {
        TitleBar(
            navigationIcon = { WebScreenBackIcon(showBack, navController, myWebView) },
            title = title.value,
            actions = {
                Row {
                    WebScreenActions(url, myFaceBack, showRight2, myWebView, rightTxt2, showRight, navController, rightTxt,
                        showShare, scope, shareState)
                }
            },
            backgroundColor = Color.White
        )
    }) { padding ->
        CustomWebView(
            modifier = Modifier.fillMaxSize().padding(padding),
            url = url,
            onProgressChange = WebProgressUpdater(progress),
            onReceivedTitle = WebTitleUpdater(title),
            init = WebViewReadyHandler(navController, scope, myWebView, model, valueCallback, showPermission, isCustom, logout,
                goHome, goBalance, showBack, showTip, shareStr1, shareStr2, rightTxt, showRight, shareData, showShare, call,
                phone, showSavePermission, isPic, picUrl, goFriendDetail, goBillCycle, rightTxt2, showRight2, context, goDeviceInfo),
            onShowFileChooser = FileChooserCallback(valueCallback, showPermission, isCustom),
            finish = PopBackAction(scope, navController)
        )
    }
    CallDialog(phone.value, call)
    TakePicturePermissionDialog(showPermission, isCustom.value) { path ->
        val item = model.ocrItem.value
        // The order matters: a waiting chooser callback wins even when path is null, because the
        // page must still get its answer on a cancel.
        when {
            valueCallback.value != null -> {
                // A null path becomes a null array, which is how the chooser is told nothing was
                // picked.
                valueCallback.value?.onReceiveValue(path?.let { arrayOf(Uri.fromFile(File(it))) })
                valueCallback.value = null
            }
            // With no picture or no pending request from the page, nothing is uploaded.
            path == null || item == null -> {}
            // For example, a request of type common_upload_image gets back a call like
            // common_upload_image('{...}') with the upload result as JSON.
            item.type == "common_upload_image" -> model.upLoadCommonImg(path) { callJs(myWebView.value, item.type, Gson().toJson(it)) }
            else -> model.uploadOcr(item.type, item.type, path, item.needOcr == 1) { image, jsMethod ->
                callJs(myWebView.value, jsMethod, Gson().toJson(image))
            }
        }
    }
    // Keyed on the flag, so it runs on each change; resetting it first lets the next save request
    // set it to true again.
    LaunchedEffect(showSavePermission.value) {
        if (showSavePermission.value) {
            showSavePermission.value = false
            // isPic picks an image save or a file save, both from the same picUrl.
            if (isPic.value) model.saveImage(context, picUrl.value) else model.saveFile(context, picUrl.value)
        }
    }
    ShareDialog(shareState) { plat ->
        shareData.value?.let {
            scope.launch {
                // The chosen platform is wrapped in an IntRef for the share action; nothing is
                // launched while shareData is null.
                ShareBitmapAction(model, context, ShareData(it.title, it.content, it.imageUrl, it.url), Ref.IntRef().apply { element = plat })()
            }
        }
    }
}
