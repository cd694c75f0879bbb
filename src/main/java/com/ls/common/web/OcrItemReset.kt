/*
 * Returns an action that resets the OCR item to one with an empty customerNo, clears the file
 * callback and raises the custom and permission flags.
 */
package com.ls.common.web

import android.net.Uri
import android.webkit.ValueCallback

import androidx.compose.runtime.MutableState

fun OcrItemReset(
    model: WebVM,
    showPermission: MutableState<Boolean>,
    isCustom: MutableState<Boolean>,
    valueCallback: MutableState<ValueCallback<Array<Uri>>?>
): () -> Unit = {
    model.ocrItem.value = OcrItem(customerNo = "")
    isCustom.value = true
    valueCallback.value = null
    showPermission.value = true
}
