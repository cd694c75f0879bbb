/*
 * Keeps the strokes in Compose state. A drag start opens a new point list and each move adds the
 * finger position, so the Canvas redraws as the finger moves. The pad size comes from
 * onSizeChanged. On confirm, the same points are drawn onto an Android Bitmap of that size, then
 * compressed to PNG and Base64-encoded. The result is stored on the previous entry's
 * savedStateHandle before popping, so the caller reads it when it comes back.
 */
package com.welsara.agent.my.ui.screen.balance.sign

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Path
import android.util.Base64
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333
import com.ls.common.utils.WLFToast
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar
import java.io.ByteArrayOutputStream

/**
 * The signature pad: [name] signs with a finger; the confirmed signature goes back to the previous
 * screen as a Base64 PNG (NO_WRAP) under "SIGN_KEY".
 */
@Composable
fun SignScreen(name: String) {
    val navController = appNavController.current
    // Each stroke is an immutable list of pad-pixel points. A move replaces the last element with
    // a longer copy, and that replacement is what the snapshot list notices.
    val strokes = remember { mutableStateListOf<List<Offset>>() }
    // Stays IntSize.Zero until the pad has been laid out.
    var size by remember { mutableStateOf(IntSize.Zero) }
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = { TitleBar(navigationIcon = { BackIcon { navController.popBackStack() } }, title = "签名", backgroundColor = Color.White) },
        backgroundColor = Color.White
    ) {
        Column(Modifier.fillMaxSize().padding(20.dp)) {
            Text("签名人：$name", color = txt333, fontSize = 15.sp, fontFamily = pingFangFamily)
            // onSizeChanged and pointerInput come after the padding, so the measured size and the
            // touch positions both refer to the drawing area itself.
            Canvas(
                Modifier.padding(vertical = 12.dp).fillMaxWidth().weight(1f).background(bgColor)
                    .onSizeChanged { size = it }
                    .semantics { contentDescription = "签名板" }
                    .pointerInput(Unit) {
                        // Gestures only start once the touch slop is passed, so a plain tap adds
                        // no stroke.
                        detectDragGestures(onDragStart = { strokes.add(listOf(it)) }) { change, _ ->
                            strokes[strokes.lastIndex] = strokes.last() + change.position
                        }
                    }
            ) {
                // Polygon mode connects consecutive points with segments 4dp wide.
                strokes.forEach { drawPoints(it, PointMode.Polygon, Color.Black, 4.dp.toPx()) }
            }
            Row {
                GradientButton(Modifier.weight(1f).padding(end = 8.dp), text = "清除") { strokes.clear() }
                GradientButton(Modifier.weight(1f), text = "确定") {
                    if (strokes.isEmpty()) {
                        WLFToast.normal("请签名")
                        return@GradientButton
                    }
                    // The ARGB_8888 bitmap starts out transparent, so the PNG holds only the
                    // strokes. Paint's default colour is black.
                    val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                    // 8 pixels whatever the density, while the pad uses 4.dp. At density 2.0 the
                    // two widths are the same.
                    val paint = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 8f; isAntiAlias = true }
                    val canvas = android.graphics.Canvas(bitmap)
                    strokes.forEach { stroke ->
                        canvas.drawPath(Path().apply {
                            moveTo(stroke[0].x, stroke[0].y)
                            stroke.forEach { lineTo(it.x, it.y) }
                        }, paint)
                    }
                    // PNG is lossless, so the quality of 100 does not change the output.
                    val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
                    // NO_WRAP keeps the Base64 on one line. With no previous entry nothing is
                    // stored, but the screen still pops.
                    navController.previousBackStackEntry?.savedStateHandle?.set("SIGN_KEY", Base64.encodeToString(png, Base64.NO_WRAP))
                    navController.popBackStack()
                }
            }
        }
    }
}
