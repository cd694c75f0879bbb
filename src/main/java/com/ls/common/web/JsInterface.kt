/*
 * Exposes methods that page JavaScript calls through a WebView bridge. Most of them pass their
 * arguments unchanged to the matching constructor callback, so the hosting screen decides what
 * each call does. Only openNewWindow, copyText and pageFinish act here: they route to startWeb,
 * write to the clipboard and pop the back stack. WebView runs bridge methods on its own background
 * thread, so callbacks that touch UI must switch threads themselves.
 */
package com.ls.common.web

import androidx.navigation.NavHostController

import android.webkit.JavascriptInterface

import com.ls.base.BaseApp
import com.ls.base.rxtool.RxClipboardTool
import com.ls.common.Constant
import com.ls.common.utils.WLFToast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * navHostController, klbJsInteractive and setBackEnable are var, so the host can replace them
 * after construction and later bridge calls use the new values.
 */
class JsInterface(
    var navHostController: NavHostController,
    val scope: CoroutineScope,
    var klbJsInteractive: (String) -> Unit,
    var setBackEnable: (Boolean) -> Unit,
    val shareApp: (String, String) -> Unit,
    val setActionButtonText: (String) -> Unit,
    val showShare: (String, String, String, String) -> Unit,
    val closeShare: () -> Unit,
    val callPhoneNum: (String) -> Unit,
    val saveToAlbum: (String) -> Unit,
    val getLocation: () -> Unit,
    val takePhotoForOcr: (String, Int, String) -> Unit,
    val uploadComponentImage: () -> Unit,
    val toFriendDetail: (String) -> Unit,
    val toBillCycle: (String) -> Unit,
    val showRightItem: (String, String, String) -> Unit,
    val hideRightItem: () -> Unit,
    val getUserToken: () -> Unit,
    val applet: (String) -> Unit,
    val goDeviceInfo: (String) -> Unit,
    val saveFile: (String) -> Unit
) {
    @JavascriptInterface
    fun klbJsInteractive(resultJson: String) {
        // Inside the class the bare name resolves to the constructor property, so this invokes the
        // callback rather than calling this method again; the same holds for the other forwarding
        // methods.
        klbJsInteractive.invoke(resultJson)
    }

    @JavascriptInterface
    fun openNewWindow(url: String) {
        // Pages that pass only a url get all = 0, so the url is taken as relative to the agent
        // host.
        openNewWindow(url, 0)
    }

    // all == 1: url is absolute; otherwise it is relative to the agent web host
    @JavascriptInterface
    fun openNewWindow(url: String, all: Int) {
        if (all == 1) {
            startWeb(navHostController, url)
        } else {
            // This is plain concatenation: with url "/bill" the result is WEB_AGENT_BASE_HOST
            // followed by "/bill", with no slash added or removed. Any value of all other than 1
            // lands here.
            startWeb(navHostController, "${Constant.WEB_AGENT_BASE_HOST}$url")
        }
    }

    @JavascriptInterface
    fun goDeviceInfo(posSn: String) {
        goDeviceInfo.invoke(posSn)
    }

    @JavascriptInterface
    fun copyText(text: String) {
        RxClipboardTool.copyText(BaseApp.appContext, text)
        WLFToast.normal("复制成功")
    }

    @JavascriptInterface
    fun setBackEnable(enable: Boolean) {
        setBackEnable.invoke(enable)
    }

    @JavascriptInterface
    fun shareApp(plat: String, str: String) {
        shareApp.invoke(plat, str)
    }

    @JavascriptInterface
    fun setActionButtonText(text: String) {
        setActionButtonText.invoke(text)
    }

    @JavascriptInterface
    fun showShare(title: String, content: String, imageUrl: String, url: String) {
        showShare.invoke(title, content, imageUrl, url)
    }

    @JavascriptInterface
    fun closeShare() {
        closeShare.invoke()
    }

    @JavascriptInterface
    fun pageFinish() {
        // Launching in scope runs popBackStack on that scope's dispatcher instead of on the bridge
        // thread that made the call.
        scope.launch { navHostController.popBackStack() }
    }

    @JavascriptInterface
    fun callPhoneNum(phoneNumber: String) {
        callPhoneNum.invoke(phoneNumber)
    }

    @JavascriptInterface
    fun downLoadPackage(url: String) {
    }

    @JavascriptInterface
    fun saveToAlbum(imgUrl: String) {
        saveToAlbum.invoke(imgUrl)
    }

    @JavascriptInterface
    fun saveFile(imgUrl: String) {
        saveFile.invoke(imgUrl)
    }

    @JavascriptInterface
    fun getUserLoation() {
        // Pages call this under the name getUserLoation, and it reaches the getLocation callback.
        // Nothing is returned to the page, so any result has to come back through that callback.
        getLocation.invoke()
    }

    @JavascriptInterface
    fun takePhotoForOcr(type: String, needOcr: Int, customerNo: String) {
        takePhotoForOcr.invoke(type, needOcr, customerNo)
    }

    @JavascriptInterface
    fun uploadComponentImage() {
        uploadComponentImage.invoke()
    }

    @JavascriptInterface
    fun toFriendDetail(agentNo: String) {
        toFriendDetail.invoke(agentNo)
    }

    @JavascriptInterface
    fun getUserToken() {
        getUserToken.invoke()
    }

    @JavascriptInterface
    fun toBillCycle(mecharID: String) {
        toBillCycle.invoke(mecharID)
    }

    @JavascriptInterface
    fun showRightItem(title: String, type: String, url: String) {
        showRightItem.invoke(title, type, url)
    }

    @JavascriptInterface
    fun hideRightItem() {
        hideRightItem.invoke()
    }

    @JavascriptInterface
    fun applet(str: String) {
        applet.invoke(str)
    }
}
