/*
 * Tests BaseViewModel.launch through an anonymous subclass. The given loading flow must be true
 * while the block runs and false afterwards, onComplete must run on success and on failure, and a
 * thrown error must reach both the error callback and a toast. ShadowLooper.idleMainLooper lets
 * the main thread run what launch queued before each group of checks.
 */
package com.ls.common.ktx

import android.widget.TextView
import com.ls.base.R
import com.ls.common.vm.BaseViewModel
import java.net.SocketTimeoutException
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.flow.MutableStateFlow

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val vm = object : BaseViewModel() {}

    @Test
    fun loadingIsShownWhileTheBlockRuns() {
        val loading = MutableStateFlow(false)
        // The gate keeps the block suspended, so loading can be seen as true before gate.complete
        // releases it.
        val gate = CompletableDeferred<Unit>()
        var completed = false
        vm.launch({ gate.await() }, onComplete = { completed = true }, loading = loading)
        ShadowLooper.idleMainLooper()
        assertTrue(loading.value)
        gate.complete(Unit)
        ShadowLooper.idleMainLooper()
        assertFalse(loading.value)
        assertTrue(completed)
    }

    @Test
    fun anErrorIsShownAndHandedOnAndLoadingEnds() {
        val loading = MutableStateFlow(false)
        var error: Throwable? = null
        var completed = false
        vm.launch({ throw SocketTimeoutException() }, { error = it }, { completed = true }, loading = loading)
        ShadowLooper.idleMainLooper()
        assertTrue(error is SocketTimeoutException)
        assertTrue(completed)
        assertFalse(loading.value)
        assertEquals("连接服务器超时", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text)!!.text)
    }
}
