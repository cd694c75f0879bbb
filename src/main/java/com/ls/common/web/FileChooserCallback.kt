/*
 * Adapts a file-chooser request into Compose state by keeping the page's result callback and, when
 * parameters arrive, recording capture mode and raising a permission prompt.
 */
package com.ls.common.web

import android.net.Uri
import android.webkit.ValueCallback

import androidx.compose.runtime.MutableState

import com.tencent.smtt.sdk.WebChromeClient

class FileChooserCallback(private val valueCallback: MutableState<ValueCallback<Array<Uri>>?>,
                          private val showPermission: MutableState<Boolean>,
                          private val isCustom: MutableState<Boolean>) : (ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Unit {
    override fun invoke(callback: ValueCallback<Array<Uri>>?,
                        params: WebChromeClient.FileChooserParams?) {

        // valueCallback
        valueCallback.value = callback

        // 是否是拍照
        params?.let {
            // Both flags change only when params is non-null; a null params still stores the
            // callback above but raises no prompt.
            isCustom.value = it.isCaptureEnabled
            showPermission.value = true
        }
    }
}
