package com.ls.common.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest

/** The image at [url], loaded through Coil; null when it can't be had. */
suspend fun getImageBitmapByUrl(context: Context, url: String): Bitmap? =
    Coil.imageLoader(context).execute(ImageRequest.Builder(context).data(url).allowHardware(false).build()).drawable?.toBitmap()
