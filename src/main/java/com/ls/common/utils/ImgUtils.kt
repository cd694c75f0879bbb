/*
 * Finds a directory for saved pictures and saves bitmaps to the gallery off the main thread.
 * getPath picks the directory by OS level and device brand and then creates it. saveImageToGallery
 * writes through the saveToAlbum extension on the IO dispatcher and reports success to a callback
 * on the main thread.
 */
package com.ls.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment

import com.blankj.utilcode.util.LogUtils
import com.ls.common.saveToAlbum

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImgUtils {
    fun getPath(context: Context):String{
        // On Android 10 and above the app's own pictures directory is used, or an empty string
        // when it is unavailable.
        return if ( Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            val uriFile=context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            uriFile?.absolutePath ?: ""

        }else if ("Xiaomi".contentEquals(Build.BRAND,true)){
            Environment.getExternalStorageDirectory().path+"/DCIM/Camera/"
        }else if ("HUAWEI".contentEquals(Build.BRAND,true)){
            Environment.getExternalStorageDirectory().path+"/DCIM/Camera/"
        }else if ("HONOR".contentEquals(Build.BRAND,true)){
            Environment.getExternalStorageDirectory().path+"/DCIM/Camera/"
        }else if ("OPPO".contentEquals(Build.BRAND,true)){
            Environment.getExternalStorageDirectory().path+"/DCIM/Camera/"
        }else if ("vivo".contentEquals(Build.BRAND,true)){
            Environment.getExternalStorageDirectory().path+"/DCIM/Camera/"
        }else if ("samsung".contentEquals(Build.BRAND,true)){
            // Brand matching ignores case, so a BRAND of "SAMSUNG" also picks DCIM/Camera/; brands
            // matching none of the listed names fall through to plain DCIM/.
            Environment.getExternalStorageDirectory().path+"/DCIM/Camera/"

        //其它品牌
        }else{
            Environment.getExternalStorageDirectory().path+"/DCIM/"

        }.also { File(it).mkdirs()}

    }

    suspend fun saveImageToGallery(context: Context, bmp: Bitmap, back: (Boolean) -> Unit) =
        withContext(Dispatchers.IO) {

            try {
                val fileName = System.currentTimeMillis().toString() + ".jpg"
                val uri = bmp.saveToAlbum(context, fileName)
                // A null Uri from saveToAlbum is reported as failure.
                withContext(Dispatchers.Main) {
                    back(uri != null)
                }
            } catch (e: IOException) {

                // Only IOException is caught; any other exception skips the callback and
                // propagates to the caller.
                LogUtils.eTag("saveImageToGallery", e.message)

                withContext(Dispatchers.Main) {
                    back(false)
                }
            }

        }

}
