/*
 * Removes the held lifecycle observer from its owner's lifecycle when Compose disposes the
 * DisposableEffect that returned this object.
 */
package com.welsara.agent.home.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HomeScreenDisposable(
    val lifecycleOwner: LifecycleOwner,
    val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer = observer)
    }
}
