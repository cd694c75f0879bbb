// Small replacement of the zbar library's QR image maker (not served by the registry), handed on to
// zxing: the QR code of a text as a Bitmap, with a logo in its middle when one is given.
package cn.bertsir.zbar.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

class QRUtils private constructor() {
    fun createQRCode(content: String): Bitmap = createQRCode(content, DEFAULT_SIZE, DEFAULT_SIZE)

    fun createQRCode(content: String, width: Int, height: Int): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(width * height) { i -> if (matrix[i % width, i / width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    fun createQRCodeAddLogo(content: String, logo: Bitmap): Bitmap = createQRCodeAddLogo(content, DEFAULT_SIZE, DEFAULT_SIZE, logo)

    fun createQRCodeAddLogo(content: String, width: Int, height: Int, logo: Bitmap): Bitmap {
        val code = createQRCode(content, width, height).copy(Bitmap.Config.ARGB_8888, true)
        val side = minOf(width, height) / 5
        val left = (width - side) / 2
        val top = (height - side) / 2
        Canvas(code).drawBitmap(logo, null, Rect(left, top, left + side, top + side), null)
        return code
    }

    companion object {
        private const val DEFAULT_SIZE = 400
        private val instance = QRUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
