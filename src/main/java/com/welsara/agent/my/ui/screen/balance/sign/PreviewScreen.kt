/*
 * Shows an agreement confirmation screen and a helper that reformats timestamps. The screen
 * watches its own back stack entry's saved state under "SIGN_KEY" and keeps any Base64 image
 * string it receives in saveable state. When that string is present, the screen decodes and
 * previews the image and shows a resign button. Both the main button and the resign button depend
 * on that state. The main button either saves the image through the view model and pops back, or
 * opens the sign route for the current user.
 */
package com.welsara.agent.my.ui.screen.balance.sign

import android.app.Activity
import android.text.TextUtils
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.vm.PreviewVM
import com.ls.base.rxtool.RxImageTool
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.colorAuxiliaryHint
import com.ls.common.theme.purple500
import com.ls.common.web.startWeb
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import java.text.SimpleDateFormat
import java.util.Date

/**
 * This is the input pattern for time3To11: year-month-day with 24-hour time and seconds.
 */
val sdf3 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
/**
 * This is the output pattern for time3To11: year, zero-padded month and zero-padded day, each
 * followed by its Chinese unit character.
 */
val sdf11 = SimpleDateFormat("yyyy年MM月dd日")
@Composable
fun PreviewScreen() {
    val navController: NavHostController = appNavController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val vm:PreviewVM = viewModel()
    // An empty string means no image has arrived yet. It hides the preview and resign button and
    // makes the main button open the sign route. Saveable state keeps a received image across
    // configuration changes.
    var imageBase64 by rememberSaveable{mutableStateOf("")}
    val user by vm.user.collectAsState()
    val view = LocalView.current

    // In layout previews the view context is not an Activity, so the cast below would fail.
    if (!view.isInEditMode) {
        // This reapplies the white status bar with dark icons after every successful composition.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = Color.White.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        }
    }


    // The observer is registered once while the screen is composed and removed when it leaves.
    DisposableEffect(lifecycleOwner) {
        // This reads this screen's own entry, so a value that another screen writes here under
        // that key before popping back reaches the observer. With no current entry, nothing is
        // observed.
        val liveData = navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>("SIGN_KEY")
        val observer = Observer<String> { value ->
            if (value != null) {
                imageBase64 = value
            }
        }
        // LiveData delivers only while the owner is at least started. On registration it also
        // delivers any value already stored.
        liveData?.observe(lifecycleOwner, observer)
        onDispose { liveData?.removeObserver(observer) }
    }


    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = {
                    BackIcon {
                        navController.popBackStack()
                    }
                },
                titleColor = Color.White,
                title = "灵工合作协议"
            )
        },
        containerColor = Color.White,
    ) {
        Box (modifier = Modifier
            .padding(it), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier
                .padding(horizontal = 20.dp), horizontalAlignment = Alignment.Start) {
                Spacer(modifier = Modifier.height(32.dp))
                Row {
                    Text(text = "确认签约后代表您已阅读并同意", color = purple500, fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 14.sp)
                    Text("《灵工合作协议》", modifier = Modifier.clickableNotBg {
                        startWeb(navController, "LinGongAgreement")
                    }, color = colorAuxiliaryHint, fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 14.sp)
                }
                Spacer(modifier = Modifier.height(16.dp))
                if (!TextUtils.isEmpty(imageBase64)) {
                    // The string is decoded as Base64 without line wrapping, and the resulting
                    // bitmap is passed to the Coil painter.
                    val image =  RxImageTool.bytes2Bitmap(Base64.decode(imageBase64, Base64.NO_WRAP))
                    Image(
                        painter = rememberAsyncImagePainter(image),
                        contentDescription = "more",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(130.dp),
                        contentScale = ContentScale.FillWidth
                    )
                }
                // With an image, the view model saves it and the callback pops back. Without one,
                // the sign route opens with legalPersonEnc as its name query argument. If user is
                // null, the click does nothing.
                GradientButton(
                    modifier = Modifier.padding(top = 28.dp, bottom = 16.dp),
                    "确认签名",
                    onClick = {
                        if (!TextUtils.isEmpty(imageBase64)) {
                            vm.saveMerchantSign(imageBase64) {
                                navController.popBackStack()
                            }
                        } else {
                            user?.let {
                                navController.navigate(MyRoute.Sign.route + "?name=${it.legalPersonEnc}")
                            }
                        }})
                // The resign button opens the same sign route. A new result then replaces
                // imageBase64 through the observer above.
                if (!TextUtils.isEmpty(imageBase64)) {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        SimpleButton(onClick = {
                            user?.let {
                                navController.navigate(MyRoute.Sign.route + "?name=${it.legalPersonEnc}")
                            }
                        }, content = ResignText)
                    }
                }
            }
        }
    }
}
/**
 * Null or empty input yields today's date in the output pattern. Unparsable input falls back to
 * today as well, because the catch below replaces the date.
 */
fun time3To11(time: String?): String {
    var date: Date? = null
    try {
        date= if (TextUtils.isEmpty(time)) {
            Date()
        } else {
            // Parsing throws when the text does not match the input pattern, and the exception is
            // caught below.
            sdf3.parse(time)
        }
    } catch (e: Exception) {
        date =  Date()
    }

    // At this point date is always set, either from the parse or from one of the two fallbacks.
    return sdf11.format(date)
}
