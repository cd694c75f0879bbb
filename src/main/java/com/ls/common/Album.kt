package com.ls.common

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.ls.common.web.isAndroidQ

/** Saves the bitmap as a JPEG named [fileName] in the pictures album; null when the album refuses it. */
fun Bitmap.saveToAlbum(context: Context, fileName: String): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // RELATIVE_PATH exists only from Android Q. Older systems place the image where MediaStore
        // puts images by default.
        if (isAndroidQ()) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    // JPEG quality 90 of 100. A stream that cannot be opened returns null.
    context.contentResolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.JPEG, 90, it) } ?: return null
    return uri
}
