/*
 * Offers camera, album or cancel in a centred dialog. The dialog shows only while the caller's
 * flag is true. Each row is one tappable item, and dismissal paths share a single action that
 * hides the dialog and reports the cancel.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.MyDialog

/**
 * Camera or album, as a dialog while visible.value is true: each choice closes the dialog before it runs;
 * cancel, outside tap and back close it and call cancel.
 */
@Composable
fun ChoicePicDialog2(visible: MutableState<Boolean>, camera: () -> Unit, pic: () -> Unit, cancel: () -> Unit) {
    if (visible.value) {
        // The cancel row, an outside tap and back all use this one lambda, so the caller's cancel
        // runs in every case where no picture source was chosen.
        val dismiss = { ChoicePicDialog2Dismiss(visible)(); cancel() }
        MyDialog(onDismissRequest = dismiss) {
            // The horizontal padding sits outside the white background, so it leaves a 37.5 dp
            // margin on each side of the card.
            Column(Modifier.padding(horizontal = 37.5.dp).background(Color.White, RoundedCornerShape(8.dp))) {
                ChoicePicItem("拍照", ChoicePicDialog2DismissCamera(visible, camera))
                Divider()
                ChoicePicItem("从相册选择", ChoicePicDialog2DismissPic(visible, pic))
                Divider()
                ChoicePicItem("取消", dismiss)
            }
        }
    }
}

@Composable
private fun ChoicePicItem(text: String, onClick: () -> Unit) {
    // clickable comes before the padding, so the whole row, including its 16 dp vertical padding,
    // responds to a tap.
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        Text(text, color = MaterialTheme.colors.onSurface, fontSize = 16.sp, fontFamily = pingFangFamily)
    }
}
