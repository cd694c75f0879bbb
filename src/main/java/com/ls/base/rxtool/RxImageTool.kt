package com.ls.base.rxtool

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Empty bytes are checked first and never reach the decoder.
 */
object RxImageTool {
    /** The image the bytes hold, or null when they are empty or no image. */
    fun bytes2Bitmap(bytes: ByteArray): Bitmap? =
        if (bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
