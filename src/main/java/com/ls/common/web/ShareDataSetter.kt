/*
 * Stores the four share fields as a ShareItem in shared Compose state and shows the share control;
 * ClearShareDataCallback reverses both.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

class ShareDataSetter(
    private val shareDataDelegate: MutableState<ShareItem?>,
    private val showShareDelegate: MutableState<Boolean>
) : (String, String, String, String) -> Unit {
    override fun invoke(title: String, content: String, imageUrl: String, url: String) {
        shareDataDelegate.value = ShareItem(title, content, imageUrl, url)
        showShareDelegate.value = true
    }
}
