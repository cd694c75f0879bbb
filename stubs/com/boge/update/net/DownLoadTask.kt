// Small working replacement of the boge update library (not served by the registry): one APK download over
// OkHttp, reporting its progress.
package com.boge.update.net

import java.io.File
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class DownLoadTask(private val url: String, private val target: File, private val listener: ProgressListener?) {
    interface ProgressListener {
        fun update(bytesRead: Long, contentLength: Long)
        fun done()
        fun onError()
    }

    private var call: Call? = null

    /** Downloads on its own thread into the target file, then reports done, or onError on any failure. */
    fun start() = Thread {
        try {
            call = OkHttpClient().newCall(Request.Builder().url(url).build())
            call!!.execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                val body = response.body!!
                val partial = File(target.path + ".part")
                var read = 0L
                body.byteStream().use { input ->
                    partial.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            listener?.update(read, body.contentLength())
                        }
                    }
                }
                partial.renameTo(target)
            }
            listener?.done()
        } catch (e: Exception) {
            listener?.onError()
        }
    }.start()

    fun cancel() {
        call?.cancel()
    }
}
