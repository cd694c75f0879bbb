package com.ls.common.widget.dialog

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.ls.common.utils.FileUtils
import com.ls.common.utils.WLFToast
import java.io.File

/** The permissions a camera start asks for. */
val cameraPermissionOnly = arrayOf(Manifest.permission.CAMERA)

/**
 * A picture for an upload while show.value is true: with cameraOnly the camera opens after its
 * permission, otherwise ChoicePicDialog2 offers camera or album. onConfirm gets the picture's file
 * path, or null when nothing was taken.
 */
@Composable
fun TakePicturePermissionDialog(show: MutableState<Boolean>, cameraOnly: Boolean, onConfirm: (String?) -> Unit) {
    val context = LocalContext.current
    // rememberSaveable keeps the target Uri across activity recreation while the camera app is in
    // front; the result callback needs it.
    val photoUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    // A null uri gives onConfirm(null). So does a failed copy, since copyToCache returns null.
    val back = { uri: Uri? -> onConfirm(uri?.let { copyToCache(context, it) }) }
    // TakePicture reports success as a Boolean; on false, takeIf turns the stored uri into null.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { back(photoUri.value.takeIf { _ -> it }) }
    // GetContent returns a null uri when the user leaves without picking.
    val album = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), back)
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val uri = FileUtils.createURI(context)
        // Any denied permission or a missing target uri ends the flow: a toast, then
        // onConfirm(null).
        if (it.containsValue(false) || uri == null) {
            WLFToast.normal("申请权限失败，请手动打开")
            onConfirm(null)
        } else {
            // The uri is stored before launch so the camera callback can read it.
            photoUri.value = uri
            camera.launch(uri)
        }
    }
    val takePhoto = { permission.launch(cameraPermissionOnly) }
    // Keyed on show.value, so the effect reruns each time the flag flips.
    LaunchedEffect(show.value) {
        if (show.value && cameraOnly) {
            // The flag is cleared before the request so the next true starts a new one.
            show.value = false
            takePhoto()
        }
    }
    if (!cameraOnly) ChoicePicDialog2(show, takePhoto, { album.launch("image/*") }) { onConfirm(null) }
}

/** The picture behind uri copied to a file of the app's cache, since uploads take a path; null if it can't be read. */
private fun copyToCache(context: Context, uri: Uri): String? = runCatching {
    val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
    // use closes both streams even when the copy throws.
    context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    file.absolutePath
}.getOrNull()
