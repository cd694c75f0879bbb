/*
 * Shows a modal dialog that asks the user to type a picture code, fetched through ImageCodeVM for
 * the given phone number or user name, and checks it before continuing. The view model's picUrl
 * flow holds the picture as Base64 text; an empty value makes composition call getCode, and
 * clearPic empties it again. Clearing happens on dismissal and on every composition while the
 * dialog is hidden, so each opening starts empty and loads a new picture. The confirm button sends
 * the typed code to check, which closes the dialog and calls back when the check succeeds.
 */
package com.ls.common.widget.dialog

import android.util.Base64
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.ls.base.rxtool.RxImageTool
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.vm.ImageCodeVM
import com.ls.common.widget.DialogButton
import com.ls.common.widget.DialogTitle
import com.ls.common.widget.InputFrame
import com.ls.common.widget.MyDialog

@Composable
fun CodeDialog(show: MutableState<Boolean>, type : String, phoneOrUsername: String, isUserName : Boolean = false,back: () -> Unit) {
    // Keying by phoneOrUsername gives each account its own ImageCodeVM within the current store
    // owner, so a picture loaded for one account is not shown for another.
    val viewModel = viewModel<ImageCodeVM>(key = phoneOrUsername)
    if (show.value) {
        // This state leaves composition whenever show turns false, so every new opening starts
        // with an empty input.
        val code = remember {
            mutableStateOf("")
        }
        val picUrl = viewModel.picUrl.collectAsState()
        // The picture is requested from composition itself, so any composition that sees an empty
        // value asks for it again until the view model fills picUrl.
        if (picUrl.value.isEmpty()) {
            viewModel.getCode(phoneOrUsername, type,isUserName)
        }

        Box(contentAlignment = Alignment.TopStart) {
            // Dismissing by back press or an outside tap also clears the picture, so the next
            // opening does not reuse a code the server may no longer accept.
            MyDialog(onDismissRequest = {
                show.value = false
                viewModel.clearPic()
            }, properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                securePolicy = SecureFlagPolicy.Inherit,
                usePlatformDefaultWidth = false
            )) {
                // With usePlatformDefaultWidth off, this 37.5 dp side padding is what sets the
                // dialog's width.
                Box(modifier = Modifier.padding(horizontal = 37.5.dp)) {
                    Column(
                        modifier = Modifier
                            .background(Color.White, shape = RoundedCornerShape(8.dp))
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        DialogTitle(title = "请输入图形验证码")
                        Row(modifier = Modifier.padding(horizontal = 20.dp, vertical = 28.dp)) {
                            // The digits list allows only ASCII letters and digits, and maxLength
                            // keeps at most 4 characters, so the text sent to check is never
                            // longer than 4.
                            InputFrame(
                                modifier = Modifier
                                    .weight(1f)
                                    .border(
                                        BorderStroke(1.dp, lineColor),
                                        shape = RoundedCornerShape(6.dp)
                                    )
                                    .padding(horizontal = 6.dp),
                                value = code.value,
                                hint = "请输入图片验证码",
                                onValueChange = { code.value = it },
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                                digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                                maxLength = 4
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier.clickable {
                                    // Tapping the picture or hint asks for a new picture;
                                    // isUserName is passed so the account kind matches the
                                    // first fetch.
                                    viewModel.getCode(phoneOrUsername, type, isUserName)
                                }
                            ) {
                                val picUrl = viewModel.picUrl.collectAsState()
                                if (picUrl.value.isEmpty()) {
                                    viewModel.getCode(phoneOrUsername,type,isUserName)
                                }
                                // picUrl carries Base64 text with no line breaks. The bytes become
                                // a Bitmap, which the painter draws. Text that is not valid Base64
                                // makes decode throw IllegalArgumentException.
                                val decode = Base64.decode(
                                    picUrl.value,
                                    Base64.NO_WRAP
                                )
                                // The picture is drawn in a fixed 105 × 43 dp box.
                                Image(
                                    painter = rememberAsyncImagePainter(RxImageTool.bytes2Bitmap(decode)),
                                    contentDescription = "",
                                    modifier = Modifier.size(105.dp, 43.dp)
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    text = "看不清？换一张",
                                    color = txtCCC,
                                    fontSize = 12.sp,
                                    fontFamily = pingFangFamily
                                )
                            }
                        }
                        // Cancel only hides the dialog. The picture is then cleared by the
                        // hidden-state branch on the next composition.
                        DialogButton(
                            cancel = { show.value = false },
                            back = {
                                viewModel.check(
                                    code.value,
                                    phoneOrUsername,
                                    type
                                ) {
                                    // The dialog is hidden before back runs, so anything back
                                    // starts does not appear under an open code dialog.
                                    show.value = false
                                    back()
                                }
                            }
                        )
                    }
                }
            }
        }
    }else{
        // This runs on each composition while hidden, so picUrl is empty before the next opening
        // and the first composition after it always fetches a new picture.
        viewModel.clearPic()
    }
}
