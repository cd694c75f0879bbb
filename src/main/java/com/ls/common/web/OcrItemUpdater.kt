/*
 * Returns a callback that stores a new OCR item built from type, needOcr and customerNo, clears
 * the file callback, and raises the flags that the bridge's upload branch also raises.
 */
package com.ls.common.web

import android.net.Uri
import android.webkit.ValueCallback

import androidx.compose.runtime.MutableState

fun OcrItemUpdater(
    model: WebVM,
    showPermission: MutableState<Boolean>,
    isCustom: MutableState<Boolean>,
    valueCallback: MutableState<ValueCallback<Array<Uri>>?>
): (String, Int, String) -> Unit = { type: String, needOcr: Int, customerNo: String ->
    model.ocrItem.value = OcrItem(type, needOcr, customerNo)
    isCustom.value = true
    valueCallback.value = null
    showPermission.value = true
}
