// Plain stand-in for the zbar camera scanner (not served by the registry; there is no camera here): a scan
// hands back the code that a test or run has set in [QrManager.scannedCode].
package cn.bertsir.zbar

import android.app.Activity
import android.os.Handler
import android.os.Looper

class QrManager private constructor() {
    private var config: QrConfig? = null

    fun init(config: QrConfig) = apply { this.config = config }

    /** "Scans": gives [scannedCode] to [callback] on the main thread, as the scanner screen would on closing. */
    fun startScan(activity: Activity, callback: (String?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(scannedCode) }
    }

    companion object {
        private val instance = QrManager()

        /** The code the next scan reads; null when it reads none. */
        @JvmStatic
        var scannedCode: String? = null

        @JvmStatic
        fun getInstance() = instance
    }
}
