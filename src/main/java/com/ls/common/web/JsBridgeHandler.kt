/*
 * Builds the bridge callback, which parses each page message with Gson and dispatches on its type
 * field. Navigation and token replies run in coroutines on scope, and logout goes through the view
 * model. The upload types set model.ocrItem and raise the isCustom and showPermission flags so the
 * screen can prompt for a file. Any exception, such as malformed JSON, is caught and the message
 * is dropped.
 */
package com.ls.common.web

import android.net.Uri
import android.text.TextUtils
import android.webkit.ValueCallback

import androidx.compose.runtime.MutableState

import com.google.gson.Gson
import com.ls.common.bean.JsInteractiveBean
import com.ls.common.user.getUser
import com.tencent.smtt.sdk.WebView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Handles the JSON messages the page sends through the JS bridge. */
fun JsBridgeHandler(
    model: WebVM,
    valueCallback: MutableState<ValueCallback<Array<Uri>>?>,
    showPermission: MutableState<Boolean>,
    scope: CoroutineScope,
    isCustom: MutableState<Boolean>,
    logout: () -> Unit,
    webView: WebView,
    goHome: (String) -> Unit,
    goBalance: () -> Unit
): (String) -> Unit = JsBridgeHandler@{ json: String ->
    try {
        // Clears any earlier OCR request and file chooser callback before every message, including
        // messages with an unknown type.
        model.ocrItem.value = null
        valueCallback.value = null
        val bean = Gson().fromJson(json, JsInteractiveBean::class.java)
        // A null bean or a missing type ends the handler quietly, and unmatched types do nothing.
        when (bean?.type ?: return@JsBridgeHandler) {
            "jumpToHome" -> {
                scope.launch {
                    goHome("0")
                }
            }

            "jumpToAccountBalance" -> {
                scope.launch {
                    goBalance()
                }
            }

            "exitAccount" -> {
                model.logout { logout() }
            }

            "idcard_front", "idcard_back", "bank_front", "common_upload_image" -> {
                var customerNo = ""
                var needOcr = -1
                // Default item with needOcr -1 and an empty customerNo, kept unless otherData
                // supplies both valid values.
                model.ocrItem.value = OcrItem(bean.type!!, -1, "")
                bean.otherData?.let {
                    if (it.containsKey("customerNo")) {
                        customerNo = it["customerNo"].toString()
                    }
                    if (it.containsKey("needOcr")) {
                        needOcr = it["needOcr"].toString().toInt()
                    }
                    // Example: customerNo "C1" with needOcr 1 gives OcrItem(type, 1, "C1"), but
                    // needOcr 2 keeps the default item.
                    if (!TextUtils.isEmpty(customerNo) && (needOcr == 1 || needOcr == 0)) {
                        model.ocrItem.value = OcrItem(bean.type!!, needOcr, customerNo)
                    }
                }
                isCustom.value = true
                showPermission.value = true

            }

            "getToken" -> {
                scope.launch {
                    // Sends the user's agentNo, or an empty string when there is no user, to the
                    // page's getAndroidToken function.
                    val token = getUser()?.agentNo ?: ""
                    callJs(webView,"getAndroidToken", token)
                }
            }
        }
    } catch (e:Exception){}
}
