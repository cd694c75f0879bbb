/*
 * Seeds the backend's version answer with an optional update, then goes past the splash so the app
 * checks for it. It confirms that the dialog shows the update text, that "立即更新" downloads the APK
 * through DownLoadService, and that an install activity is started. The service binding must be
 * routed before the button is tapped.
 */
package com.ls.common.widget.dialog

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.boge.update.net.DownLoadService
import com.ixdevo.wlepay.AppRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateDialogTest {
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    @Test
    fun anAvailableUpdateShowsTheDialogAndDownloadsTheApk() {
        // The APK URL points at the test backend, so the download is served locally.
        val apkUrl = app.backend.url + "download/app-1.4.0.apk"
        app.backend.db.add("version", com.google.gson.JsonParser.parseString(
            """{"upFlag": "TRUE", "upType": "OPTIONAL", "content": "修复已知问题", "upUrl": "$apkUrl"}"""))
        app.pastSplash()
        val activity = ui.activity
        // Robolectric starts no real services. The service is built here and its binder is handed
        // to any bindService call for that intent.
        val service = Robolectric.setupService(DownLoadService::class.java)
        shadowOf(activity.application).setComponentNameAndServiceForBindServiceForIntent(
            Intent(activity, DownLoadService::class.java), ComponentName(activity, DownLoadService::class.java), service.onBind(null)
        )
        app.awaitText("修复已知问题")
        ui.onNodeWithText("立即更新", useUnmergedTree = true).performClick()
        // The install request is started asynchronously after the download, so the test waits for
        // it.
        ui.waitUntil(5000) { ShadowLooper.idleMainLooper(); shadowOf(activity.application).peekNextStartedActivity() != null }
        val install = shadowOf(activity.application).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // Same directory choice as the app: external cache when present, else the internal cache.
        val apk = File(activity.externalCacheDir ?: activity.cacheDir, "app-1.4.0.apk")
        // The backend serves the file name repeated 1000 times as the APK body, so this proves
        // that the whole file was written.
        assertEquals("app-1.4.0.apk".repeat(1000), apk.readText())
    }
}
