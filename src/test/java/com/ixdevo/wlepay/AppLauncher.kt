/*
 * Starts the app under Robolectric with native graphics against a locally started Backend, lets it
 * settle, prints every text on the first screen and writes a PNG of all its windows. The backend
 * is created as a field, which happens before the rule launches MainActivity, so the app's first
 * requests can already reach it.
 */
package com.ixdevo.wlepay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import backend.Backend
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (see README): runs the backend stand-in, starts App and MainActivity under
 * Robolectric, prints the text of the first screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private val backend = Backend.start()

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Ten rounds of draining the main looper and waiting for Compose let posted work and the
        // recompositions after the first frame run out. The count is fixed and is not a condition
        // on what the screen shows.
        repeat(10) { ShadowLooper.idleMainLooper(); app.waitForIdle() }
        val text = app.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { texts(it) }
        println("== first screen ==\n" + text.joinToString("\n"))
        // Reflection reads WindowManagerGlobal's private list of window root views, so dialogs in
        // their own windows are drawn too, not only the activity's decor view.
        val views = android.view.WindowManagerGlobal::class.java.getDeclaredField("mViews")
            .apply { isAccessible = true }.get(android.view.WindowManagerGlobal.getInstance()) as List<*>
        val root = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.filterIsInstance<View>().forEach { view ->
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: target/start.png ==")
        backend.stop()
    }

    /**
     * Collects texts depth-first, a node's own texts before its children's, in the merged tree
     * that onAllNodes uses by default.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
