/*
 * Puts plain text on the system clipboard, labelled "text", replacing the current primary clip.
 */
package com.ls.base.rxtool

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object RxClipboardTool {
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
