/*
 * Shows a short toast with the message placed in the base module's custom layout, built from the
 * application context, so any caller can use it without its own context.
 */
package com.ls.common.utils

import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.ls.base.BaseApp
import com.ls.base.R

/** The app's toast, drawn with the base module's toast layout. */
object WLFToast {
    fun normal(message: String) {
        val context = BaseApp.appContext
        val view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
        // If the layout has no toast_text view, the lookup gives null and the toast shows the bare
        // layout without the message.
        view.findViewById<TextView>(R.id.toast_text)?.text = message
        Toast(context).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
        }.show()
    }
}
