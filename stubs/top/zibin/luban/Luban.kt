// Small working replacement of the Luban image compressor (not served by the registry): the calls the app
// makes, compressing a picture to a JPEG in the app's cache through Bitmap.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

class Luban private constructor(private val context: Context) {
    private var ignoreKb = 100
    private val paths = mutableListOf<String>()

    /** Files up to [kb] KB are returned as they are. */
    fun ignoreBy(kb: Int) = apply { ignoreKb = kb }

    fun load(path: String) = apply { paths += path }

    /** The compressed file for [path], one of those loaded. */
    fun get(path: String): File {
        val source = File(path)
        if (source.length() <= ignoreKb * 1024L) return source
        // The picture is decoded at full size, unlike Luban, which downsamples and rotates it
        // first.
        val bitmap = BitmapFactory.decodeFile(path) ?: return source
        val target = File(context.cacheDir, "luban_${System.currentTimeMillis()}_${source.nameWithoutExtension}.jpg")
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        return target
    }

    companion object {
        fun with(context: Context) = Luban(context)
    }
}
