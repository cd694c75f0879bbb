/*
 * Shows a full-screen back-camera preview with a card-shaped guide overlay and saves a photo to
 * the public DCIM folder when the shutter is tapped. The camera provider future, the PreviewView
 * and the ImageCapture use case are created once with remember, so they survive recomposition. The
 * preview is bound to the camera inside the AndroidView update block, and the shutter reuses the
 * same ImageCapture instance bound there. After a save, the file is passed to the media scanner
 * and the scanned Uri goes to back, while close runs from the close button or system back.
 */
package com.ls.common.widget.camerax

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.Surface
import android.webkit.MimeTypeMap
import androidx.activity.compose.BackHandler
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import com.blankj.utilcode.util.UriUtils
import com.ls.common.R
import com.ls.common.utils.WLFToast
import java.io.File

/**
 * The type parameter picks the overlay art: a null or blank value shows only the two hint strips,
 * and any non-blank value other than the two id-card keys shows the bank-card image.
 */
@Composable
fun MyCameraX(
    type: String?,
    close: () -> Unit,
    back: (Uri) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val ctx = LocalContext.current
    // Remembering the future keeps one provider request across recompositions instead of starting
    // a new one on each pass.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(ctx) }
    val previewView = remember { PreviewView(ctx).apply { id = R.id.preview_view } }
    // This single instance is both bound to the camera in the update listener and used by the
    // shutter; a fresh instance would not be bound, so it could not capture.
    val imageCapture = remember { ImageCapture.Builder().build() }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) { pd ->
        BackHandler {
            // System back does the same as the close button, so the caller handles both exits in
            // one place.
            close()
        }
        Box(modifier = Modifier
            .fillMaxSize()
            ) {
            // The bottom padding of 136dp matches the height of the control bar below, so the
            // preview ends where the bar begins.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(bottom = 136.dp),
                contentAlignment = Alignment.Center
            ) {
                AndroidView(
                    factory = { previewView },
                    modifier = Modifier.fillMaxSize(),
                    update = {
                        cameraProviderFuture.addListener({
                            // The listener only runs once the future has completed, so get()
                            // returns at once and does not block the main executor.
                            val cameraProvider = cameraProviderFuture.get()
                            val preview = Preview.Builder().build().also {
                                it.setSurfaceProvider(previewView.surfaceProvider)
                            }
                            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                            try {
                                // The update block can run again on recomposition and add another
                                // listener. Unbinding everything first means each run leaves only
                                // this preview and capture pair bound.
                                cameraProvider.unbindAll()
                                // Binding to the composition's lifecycle owner lets the camera
                                // start and stop with that owner, with no manual release.
                                cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture)
                            } catch (e: Exception) {
                            }
                        }, ContextCompat.getMainExecutor(ctx))
                    })
                // The guide row is 24 + 288 + 24 = 336dp wide and 360dp tall, centred over the
                // preview. With a blank type, only the two 24dp strips (48dp) are shown.
                Row {
                    Image(
                        painter = painterResource(id = R.mipmap.camare_hint1),
                        contentDescription = "",
                        modifier = Modifier
                            .height(360.dp)
                            .width(24.dp),
                        contentScale = ContentScale.FillHeight,
                    )
                    // For example, "idcard_back" selects the back-of-card art, while "bankcard" or
                    // any other non-blank string falls through to the bank-card art.
                    if (!type.isNullOrBlank()) {
                        Image(
                            painter = painterResource(
                                id = when (type) {
                                    "idcard_front" -> {
                                        R.mipmap.bg_ocr_autocerti_id_card_front1
                                    }

                                    "idcard_back" -> {
                                        R.mipmap.bg_ocr_autocerti_id_card_back1
                                    }

                                    else -> {
                                        R.mipmap.bg_ocr_autocerti_bank_card1
                                    }
                                }
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .height(360.dp)
                                .width(288.dp),
                            contentScale = ContentScale.FillHeight,
                        )
                    }
                    Image(
                        painter = painterResource(id = R.mipmap.camare_hint2),
                        contentDescription = "",
                        modifier = Modifier
                            .height(360.dp)
                            .width(24.dp),
                        contentScale = ContentScale.FillHeight,
                    )
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(136.dp)
                    .background(Color.Black)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center
            ) {
                // The close button is pinned to the start with 60dp of padding, and the shutter
                // stays centred through the bar's contentAlignment.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 60.dp)
                ) {
                    IconButton(onClick = { close() }) {
                        Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
                    }
                }
                // Each shot gets a new DCIM file named from the current millisecond, for example
                // YSS_1700000000000.jpg.
                IconButton(onClick = {
                    val photoFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path + "/YSS_${System.currentTimeMillis()}.jpg")
                    val outputOptions = ImageCapture.OutputFileOptions
                        .Builder(photoFile)
                        .build()
                    imageCapture.setTargetRotation(Surface.ROTATION_90) // 根据需要设置图片的方向
                    imageCapture.takePicture(
                        outputOptions, ContextCompat.getMainExecutor(ctx),
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                                // When the results carry no savedUri, a Uri is built from
                                // photoFile so the scan below still has a path.
                                val uri = output.savedUri ?: UriUtils.file2Uri(photoFile)
                                // toFile() needs a file-scheme Uri to read the path and extension
                                // for the MIME type. The lambda's own uri parameter shadows the
                                // outer one, so back receives the Uri reported by the scanner
                                // rather than the file Uri.
                                MediaScannerConnection.scanFile(ctx, arrayOf(uri.toFile().absolutePath), arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.toFile().extension))) { path, uri ->
                                    back(uri)
                                }
                            }

                            // On failure only a toast is shown. back is not called and the screen
                            // stays open, so the user can try again.
                            override fun onError(exc: ImageCaptureException) {
                                WLFToast.normal("拍照失败")
                            }
                        })
                }) {
                    Icon(
                        Icons.Default.RadioButtonChecked,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
