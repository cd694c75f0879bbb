/*
 * Removes the given observer from the owner's lifecycle when disposed, so a DisposableEffect can
 * return it as its cleanup result.
 */
package com.welsara.agent.acquisition.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(private val lifecycleOwner: LifecycleOwner, private val observer: LifecycleEventObserver) :
    DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
