/*
 * Downloads an APK from mUrl through a bound DownLoadService and opens the installer when done.
 * start() opens an already downloaded file directly, or else binds the service. Once it connects,
 * the listener is registered and the download starts, and progress flows into currentProgress and
 * isDownLoad. cancel() stops the download and unbinds, guarded by hasBindingService.
 */
package com.ls.common.widget.dialog

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.boge.update.net.DownLoadService
import com.boge.update.net.DownLoadTask
import com.boge.update.utils.FileUtils
import com.ls.common.vm.BaseViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

class UpdateVM(
    context: Context,
    val mUrl: String
):BaseViewModel() {

    var mDownLoadService: DownLoadService? = null

    // 当前进度
    val currentProgress: MutableStateFlow<Float> = MutableStateFlow(0f)

    // 是否下载
    val isDownLoad: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val mProgressListener: DownLoadTask.ProgressListener =
        object : DownLoadTask.ProgressListener {
            override fun update(bytesRead: Long, contentLength: Long) {
                // Fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25.
                currentProgress.value = bytesRead.toFloat() / (contentLength)
                isDownLoad.value = true
            }

            // When the download finishes, the installer intent for the saved file is launched.
            override fun done() {
                isDownLoad.value = false
                context.startActivity(
                    FileUtils.openApkFile(
                        context,
                        File(FileUtils.getApkFilePath(context, mUrl))
                    )
                )
            }

            // On failure, cancel stops the download and unbinds, so the connection is not left
            // bound.
            override fun onError() {
                isDownLoad.value = false
                cancel(context)
            }
        }

    fun start(context: Context) {
        val path = FileUtils.getApkFilePath(context, mUrl)
        val file = File(path)
        // A file already at the target path is reused without downloading again.
        if (file.exists()) {
            context.startActivity(FileUtils.openApkFile(context, File(FileUtils.getApkFilePath(context,mUrl))))
        } else {
            val intent = Intent(context, DownLoadService::class.java)
            context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        }
    }

    fun cancel(context: Context) {
        // Does nothing unless a connection has been made, so a second call does nothing.
        if (hasBindingService) {
            mDownLoadService?.cancel()
            context.unbindService(mConnection)
            hasBindingService = false
        }
    }

    private var hasBindingService = false

    private var mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            val downLoadBinder = iBinder as DownLoadService.DownLoadBinder
            mDownLoadService = downLoadBinder.service
            // The listener is registered before starting, so progress updates reach
            // currentProgress.
            mDownLoadService?.registerProgressListener(mProgressListener)
            mDownLoadService?.startDownLoad(mUrl)
            currentProgress.value = 0f
            hasBindingService = true
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mDownLoadService!!.cancel()
            mDownLoadService = null
            hasBindingService = false
        }
    }
}
