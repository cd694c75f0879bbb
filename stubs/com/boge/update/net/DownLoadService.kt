// Small working replacement of the boge update library (not served by the registry): the bound service
// that downloads the new APK.
package com.boge.update.net

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.boge.update.utils.FileUtils
import java.io.File

class DownLoadService : Service() {
    inner class DownLoadBinder : Binder() {
        val service: DownLoadService get() = this@DownLoadService
    }

    private var listener: DownLoadTask.ProgressListener? = null
    private var task: DownLoadTask? = null

    override fun onBind(intent: Intent?): IBinder = DownLoadBinder()

    fun registerProgressListener(listener: DownLoadTask.ProgressListener) {
        this.listener = listener
    }

    fun startDownLoad(url: String) {
        task = DownLoadTask(url, File(FileUtils.getApkFilePath(this, url)), listener).also { it.start() }
    }

    fun cancel() {
        task?.cancel()
    }
}
