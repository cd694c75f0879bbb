/*
 * Composable that loads the notice's picture from info.imagURl through Coil and shows it 300 dp
 * wide.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.ls.common.bean.NoticeMessageBean

@Composable
fun NoticeImage(info: NoticeMessageBean) {
    // FillWidth scales the picture, keeping its aspect ratio, so it spans the whole 300 dp width.
    Image(
        painter = rememberAsyncImagePainter(
            model = info.imagURl
        ),
        contentDescription = "",
        modifier = Modifier
            .width(300.dp),
        contentScale = ContentScale.FillWidth
    )
}
