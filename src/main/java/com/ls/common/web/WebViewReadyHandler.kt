/*
 * Runs when the WebView becomes available, storing the view in shared state. For a non-null view
 * it builds a JsInterface in which each bridge entry is a small handler bound to the Compose state
 * holders, navigation lambdas, coroutine scope and view model passed in. JavaScript calls then
 * flip flags such as showPermission, showShare or showRight2, or launch navigation and JS calls in
 * the scope. Several holders are shared between handlers. For example, showSavePermission, isPic
 * and picUrl serve both saveToAlbum and saveFile, and valueCallback, showPermission and isCustom
 * serve the bridge and both OCR handlers.
 */
package com.ls.common.web

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.ls.common.bean.LocationBean
import com.tencent.smtt.sdk.WebView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Parameters are state holders and callbacks passed in from outside; the handler keeps references
 * to them, so every write made by a bridge handler lands in those same holders.
 */
class WebViewReadyHandler(private val navController: NavHostController,
                          private val scope: CoroutineScope,
                          private val myWebView: MutableState<WebView?>,
                          private val model: WebVM,
                          private val valueCallback: MutableState<ValueCallback<Array<Uri>>?>,
                          private val showPermission: MutableState<Boolean>,
                          private val isCustom: MutableState<Boolean>,
                          private val logout: () -> Unit,
                          private val goHome: (String) -> Unit,
                          private val goBalance: () -> Unit,
                          private val showBack: MutableState<Boolean>,
                          private val showTip: MutableState<Boolean>,
                          private val shareStr1: MutableState<String>,
                          private val shareStr2: MutableState<String>,
                          private val rightTxt: MutableState<String>,
                          private val showRight: MutableState<Boolean>,
                          private val shareData: MutableState<ShareItem?>,
                          private val showShare: MutableState<Boolean>,
                          private val call: MutableState<Boolean>,
                          private val phone: MutableState<String>,
                          private val showSavePermission: MutableState<Boolean>,
                          private val isPic: MutableState<Boolean>,
                          private val picUrl: MutableState<String>,
                          private val goFriendDetail: (String) -> Unit,
                          private val goBillCycle: (String) -> Unit,
                          private val rightTxt2: MutableState<RightItem?>,
                          private val showRight2: MutableState<Boolean>,
                          private val context: Context,
                          private val goDeviceInfo: (String) -> Unit) : (WebView?) -> Unit {
    // The view is stored before the null check, so a null argument clears myWebView and registers
    // nothing.
    override fun invoke(it: WebView?) {
        // WebView Ready
        myWebView.value = it

        // Most handlers receive the non-null view it directly, while getLocation reads
        // myWebView.value when its coroutine runs, so it targets whatever view the holder has at
        // that moment.
        if (it != null) {
            // JS interface
            val jsInterface = JsInterface(navHostController = navController, scope = scope,
                klbJsInteractive = JsBridgeHandler(model = model, valueCallback = valueCallback, showPermission = showPermission, scope = scope,
                    isCustom = isCustom, logout = logout, webView = it, goHome = goHome, goBalance = goBalance),
                setBackEnable = ShowBackSetter(showBack),
                shareApp = ShareStrHandler(showTip, shareStr1, shareStr2),
                setActionButtonText = RightTxtHandler(showBack, rightTxt, showRight),
                showShare = ShareDataSetter(shareData, showShare),
                closeShare = ClearShareDataCallback(shareData, showShare),
                callPhoneNum = PhoneHandler(call, phone),
                saveToAlbum = JsSaveImageHandler(showSavePermission,isPic, picUrl),
                getLocation = {scope.launch{
                    // Serializes a LocationBean made of three empty strings with a fresh Gson and
                    // passes it to the page's setUserLoation function through callJs inside a
                    // launched coroutine.
                    callJs(myWebView.value,"setUserLoation", Gson().toJson(LocationBean("", "", "")))
                }},
                takePhotoForOcr = OcrItemUpdater(model, showPermission, isCustom, valueCallback),
                uploadComponentImage = OcrItemReset(model, showPermission, isCustom, valueCallback),
                toFriendDetail = GoFriendDetailHandler(scope,goFriendDetail),
                toBillCycle = GoBillCycleHandler(scope,goBillCycle),
                showRightItem = RightItemCallback(rightTxt2, showRight2),
                hideRightItem = ClearRightItemCallback(rightTxt2, showRight2),
                getUserToken = LoadAgentTokenJsLauncher(scope, it),
                applet = ShareDataHandler(scope, model, context),
                goDeviceInfo = GoDeviceInfoHandler(scope, goDeviceInfo),
                saveFile = SavePathHandler(showSavePermission, isPic, picUrl))
            // Registers the bridge under the JavaScript name android, so page scripts call these
            // handlers as android.<method>.
            it.addJavascriptInterface(
                jsInterface,
                "android"
            )
        }
    }
}
