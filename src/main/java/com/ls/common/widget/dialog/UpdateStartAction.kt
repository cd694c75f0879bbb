/*
 * Callable that calls model.start with the stored context when invoked.
 */
package com.ls.common.widget.dialog

import android.content.Context

class UpdateStartAction(private val model: UpdateVM, private val context: Context) : () -> Unit {
    override fun invoke() {
        model.start(context)
    }
}
