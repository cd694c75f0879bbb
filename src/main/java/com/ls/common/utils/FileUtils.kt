/*
 * Produces destinations for captured images and compresses images in place. createURI picks a
 * destination by OS level: on Android 10 and above it inserts an empty MediaStore image row
 * through createImageUri, and below that it builds a timestamp-named File in the app's external
 * pictures directory through createImageFile and wraps it with UriUtils. uriToFileApiQ maps a Uri
 * back to a File, and compressFile runs Luban over a single path.
 */
package com.ls.common.utils

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import androidx.core.os.EnvironmentCompat

import com.blankj.utilcode.util.UriUtils
import com.ls.base.BaseApp
import com.ls.common.web.isAndroidQ

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import top.zibin.luban.Luban

object FileUtils {
    /**
     * 创建保存图片用的Uri，Android 10以上使用MediaStore
     */
    fun createURI(context: Context): Uri? {
        return if (isAndroidQ()) {
            //android 10以上适配
            createImageUri(context)
        } else {
            var imageFile: File? = null
            // An IOException from createImageFile is swallowed here, so both a failure and
            // unavailable storage end in a null Uri.
            try {
                imageFile = createImageFile(context)
            } catch (e: IOException) {
            }
            if (imageFile != null) {
                UriUtils.file2Uri(imageFile)
            } else null
        }
    }

    /**
     * This resolves the Uri to a File, falling back to the Uri's string form as a path when it
     * cannot be resolved.
     */
    fun uriToFileApiQ(context: Context, uri: Uri): File {
        return UriUtils.uri2File(uri) ?: File(uri.toString())
    }

    /**
     * 在APP的外部图片目录下创建以时间戳命名的文件，存储不可用时返回null。
     *
     * @param context Context
     * @return File
     * @throws IOException
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    fun createImageFile(context: Context): File? {
        var imgFile: File? = null
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // getExternalFilesDir gives null when shared storage is unavailable, which leaves the
        // result null; mkdir creates only the final directory level.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdir()
            }
            // Only a File object is built here and nothing is written to disk, so two calls within
            // the same second yield the same name.
            val file = File(dir, timeStamp)
            if (Environment.MEDIA_MOUNTED == EnvironmentCompat.getStorageState(file)) {
                imgFile = file
            }
        }
        return imgFile
    }

    fun createImageUri(context: Context): Uri? {
        val status = Environment.getExternalStorageState()
        return if (status == Environment.MEDIA_MOUNTED) {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        } else {
            context.contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
        }
    }


    /**
     * ignoreBy(200) leaves images under that size, counted in KB by Luban, uncompressed;
     * get(filePath) compresses synchronously and returns the resulting File.
     */
    suspend fun compressFile(filePath: String) = Luban.with(BaseApp.appContext).ignoreBy(200)
        .load(filePath)
        .get(filePath)

}
