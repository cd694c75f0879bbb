/*
 * Passes the fixed text given at construction, with the context, to RxClipboardTool.copyText each
 * time it is invoked.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import android.content.Context

import com.ls.base.rxtool.RxClipboardTool

internal class AuditCopyTextAction(
    private val context: Context,
    private val txt: String
) : () -> Unit {
    override fun invoke() {
        RxClipboardTool.copyText(context, txt)
    }
}
