/*
 * Draws the notice pop-up only when it is flagged visible and has data. It lays out a header image
 * with a close button over it, then the title, the text, an optional picture and a confirm button.
 * The text, the picture and the button each pass the same notice and flag to a confirm action.
 * Closing goes through one dismiss action given onDismiss and the flag.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.ls.common.R
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.theme.txt333
import com.ls.common.theme.txt666
import com.ls.common.widget.GradientButton
import com.ls.common.widget.MyDialog
import com.ls.common.widget.SimpleButton

/** The notice pop-up: its title, text and picture; "查看详情" hands the notice to [onConfirm], closing to [onDismiss]. */
@Composable
fun NoticeDialog(isShow: MutableState<Boolean>, data: NoticeMessageBean?, onDismiss: () -> Unit, onConfirm: (NoticeMessageBean) -> Unit) {
    // With no data there is nothing to show, so the dialog stays hidden even if the flag is true.
    if (!isShow.value || data == null) return
    // An outside tap does not close the dialog, but back still does, because back dismissal is
    // left at its default.
    MyDialog(
        onDismissRequest = NoticeDialogDismissAction(onDismiss, isShow),
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        Column(modifier = Modifier.width(300.dp).background(Color.White, RoundedCornerShape(8.dp))) {
            Box(contentAlignment = Alignment.TopEnd) {
                // The header image is scaled to the card's full width, and its height follows from
                // its aspect ratio.
                Image(painterResource(R.mipmap.notice_top), "", Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
                // The Box's TopEnd alignment puts the close button over the header image's
                // top-right corner.
                SimpleButton(onClick = NoticeDialogDismissAction(onDismiss, isShow), content = noticeCloseIcon1)
            }
            Column(modifier = Modifier.padding(20.dp)) {
                // A null title or content shows as empty text rather than failing.
                Text(data.title ?: "", color = txt333, fontSize = 18.sp)
                Spacer(Modifier.height(8.dp))
                // Tapping the text also counts as a confirm.
                Text(data.content ?: "", color = txt666, fontSize = 14.sp,
                    modifier = Modifier.clickable(onClick = NoticeDialogConfirmAction3(onConfirm, data, isShow)))
                // The picture row appears only when imagURl is neither null nor blank.
                if (!data.imagURl.isNullOrBlank()) {
                    Box(Modifier.clickable(onClick = NoticeDialogConfirmAction2(onConfirm, data, isShow))) { NoticeImage(data) }
                }
                Spacer(Modifier.height(20.dp))
                GradientButton(text = "查看详情", onClick = NoticeDialogConfirmAction(onConfirm, data, isShow))
            }
        }
    }
}
