/*
 * Wraps a plain lambda as a LiveData observer and passes each changed value to it.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.lifecycle.Observer

class AuditScreenObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
