/*
 * Shows a confirmation dialog for calling a service number while a caller-owned boolean state is
 * true. Cancel, back press and tapping outside hide it by writing false to that state. The confirm
 * button opens the system dialer with the number. If no app can handle the dial intent, it copies
 * the number to the clipboard and shows a toast instead. The label and the dialed number both come
 * from one StringUtils.getStringNum result, so they always match.
 */
package com.ls.common.widget.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.StringUtils
import com.ls.common.utils.WLFToast
import com.ls.common.widget.DialogButton
import com.ls.common.widget.DialogTitle
import com.ls.common.widget.MyDialog

@Composable
fun CallDialog(serviceNum: String, show: MutableState<Boolean>) {
    // While show is false nothing is composed, so the dialog leaves composition entirely. Because
    // stringNum is not remembered, it is recomputed on each recomposition while the dialog is
    // shown.
    if (show.value) {
        // The context is captured during composition and used later inside the click lambda for
        // the package manager, startActivity and the clipboard service.
        val mContext = LocalContext.current
        val stringNum = StringUtils.getStringNum(serviceNum)
        // The positional DialogProperties let both back press and outside taps dismiss through
        // onDismissRequest. Setting usePlatformDefaultWidth to false lets the 37.5dp horizontal
        // padding below set the card width.
        MyDialog(
            onDismissRequest = { show.value = false },
            properties = DialogProperties(true, true, SecureFlagPolicy.Inherit, false)
        ) {
            Box(modifier = Modifier.padding(horizontal = 37.5.dp), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Spacer(Modifier.height(20.dp))
                    DialogTitle("拨打电话")
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 28.dp), contentAlignment = Alignment.Center){
                        Text(text = "拨打" + stringNum, color = MaterialTheme.colors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = pingFangFamily)
                    }
                    // Cancel only hides the dialog, while the confirm handler does not touch show.
                    // The dialog therefore stays open after dialing or copying unless something
                    // else closes it.
                    DialogButton(
                        cancel = { show.value = false},
                        back = {
                            //要打的电话号码
                            val phone = stringNum
                            var intent =
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:$phone")
                                )
                            //没有权限，也可以打,但是需要手动点击确认下
                            val resolveActivity = mContext.packageManager.resolveActivity(intent, 0)
                            if (resolveActivity != null){
                                // ACTION_DIAL only prefills the dialer, so no call permission is
                                // needed. NEW_TASK lets startActivity succeed even if the context
                                // is not an Activity.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                                mContext.startActivity(intent)
                            } else {
                                //无法处理时
                                val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                // This fallback runs when resolveActivity finds no handler, for
                                // example on a device without a dialer. The copied number can then
                                // be pasted by hand.
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", phone))
                                //弹框提示
                                WLFToast.normal("已复制号码，请打开拨号键粘贴拨打电话")
                            }
                        },
                        leftTxt = "取消",
                        rightTxt = "呼叫"
                    )
                }
            }
        }
    }
}
