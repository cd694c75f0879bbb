/*
 * Shows the launch logo, holds app start until a one-time privacy agreement is accepted, and then
 * routes to the guide, login or main screen. SplashScreen reads the isAgree flag. When it is set,
 * a LaunchedEffect counts time down in 300 ms steps and then navigates. When it is not,
 * SplashScreen raises the flag that makes PrivacyDialog appear. PrivacyDialog shows the agreement
 * text with two tappable links that open web pages, an agree button that calls back into
 * SplashScreen, and a decline button that finishes the activity. Both the timed path and the agree
 * callback pop the splash entry first and pick the target from the view model's isGuide and login
 * flows.
 */
package com.ixdevo.wlepay.ui.screen

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.login.LoginRoute
import com.ls.base.BaseApp
import com.ls.common.appNavController
import com.ls.common.repository.H5Path
import com.ls.common.theme.CommonTextColor1
import com.ls.common.theme.cfd9519
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.PrefUtils
import com.ls.common.web.startSimpleWeb
import com.ls.common.widget.GradientButton
import com.ls.common.widget.MyDialog
import com.ls.common.widget.SimpleButton
import com.ixdevo.wlepay.AppRoute
import com.ixdevo.wlepay.R
import com.ixdevo.wlepay.SDKInit
import com.ixdevo.wlepay.vm.SplashVM
import kotlinx.coroutines.delay

@Composable
fun SplashScreen() {
    val navHostController = appNavController.current
    val vm = viewModel<SplashVM>()
    val cxt = LocalContext.current
    // Countdown key for the LaunchedEffect below. Starting at 1 gives two 300 ms waits before
    // navigation.
    var time by remember {
        mutableStateOf(1)
    }
    // Both flows are collected as Compose state, so the routing code reads the latest value at the
    // moment it navigates.
    val isGuide = vm.isGuide.collectAsState()
    val isLogin = vm.login.collectAsState()

    var showStar by remember {
        mutableStateOf(true)
    }
    val dialog = remember {
        mutableStateOf(false)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        // The logo fades in from 30% opacity rather than from fully transparent.
        AnimatedVisibility(
            visible = showStar,
            enter = fadeIn(
                initialAlpha = 0.3f
            ),
            exit = scaleOut()
        ) {
            Image(painter = painterResource(id = com.ls.common.R.mipmap.ic_launcher), contentDescription = "背景",
                Modifier.clickable {
                    // Tapping the logo jumps straight to login, without popping the splash entry
                    // and without checking isAgree.
                    navHostController.navigate(LoginRoute.Login.route)
                },  contentScale = ContentScale.Fit)
        }
    }

    if (isAgree) {
        // Keyed on time, so each decrement cancels and restarts the effect. Trace: time is 1, wait
        // 300 ms, set it to 0; the effect restarts, waits 300 ms, finds 0 and navigates, about 600
        // ms in total.
        LaunchedEffect(key1 = time) {
            delay(300)
            if (time > 0) {
                time--
            } else {
                // Removes the splash entry before navigating, so pressing back on the next screen
                // does not return here.
                navHostController.popBackStack()
                // isGuide true and login true goes to Main with argument 0. isGuide true and login
                // false goes to Login. isGuide false goes to Guide. The agree callback repeats
                // this same choice.
                if (isGuide.value) {
                    if (isLogin.value) {
                        navHostController.navigate("${AppRoute.Main.route}/0")
                    } else {
                        navHostController.navigate(LoginRoute.Login.route)
                    }
                } else {
                    navHostController.navigate(AppRoute.Guide.route)
                }
            }
        }
    } else {
        // This is set during composition rather than in an effect, so it is applied again each
        // time SplashScreen recomposes while isAgree is false.
        dialog.value = true
    }
    // Agree callback. Network init is called here only after consent. isAgree is then written as
    // true so later reads take the timed path. After that it does the same pop-and-route as the
    // countdown.
    PrivacyDialog(dialog) {
        SDKInit.initNet(BaseApp.appContext)
        isAgree = true
        navHostController.popBackStack()
        if (isGuide.value) {
            if (isLogin.value) {
                navHostController.navigate("${AppRoute.Main.route}/0")
            } else {
                navHostController.navigate(LoginRoute.Login.route)
            }
        } else {
            navHostController.navigate(AppRoute.Guide.route)
        }
    }
}



/**
 * Top-level property delegated to PrefUtils under the key IS_AGREE_KEY. It reads false until the
 * agree callback writes true. SplashScreen reads it directly during composition.
 */
var isAgree by PrefUtils("IS_AGREE_KEY", false)

/**
 * Renders the consent dialog while show is true. It calls back only on agree, and on decline it
 * finishes the hosting activity.
 */
@Composable
fun PrivacyDialog(show: MutableState<Boolean>, back: () -> Unit) {
    val cxt = LocalContext.current
    val navHostController = appNavController.current
    // Nothing is composed while the flag is false. SplashScreen sets it to true whenever isAgree
    // is false.
    if (show.value) {
        // Back press and outside taps cannot dismiss the dialog, so the user must pick agree or
        // decline. onDismissRequest only clears the shared flag, and the lambda is remembered per
        // state object.
        MyDialog(
            onDismissRequest = remember(show) { { show.value = false } },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                securePolicy = SecureFlagPolicy.Inherit,
                usePlatformDefaultWidth = false
            )
        ) {
            val scroll = rememberScrollState()
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier.width(300.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Box(
                        modifier = Modifier
                            .width(300.dp)
                            .background(Color.White, RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(Modifier.height(24.dp))
                            Text(
                                text = "服务协议隐私政策",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 20.dp),
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = pingFangFamily
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Builds one string that mixes plain text with two tagged ranges. Each
                            // push/pop pair limits its annotation to the bracketed title it wraps.
                            // The annotation item is the H5 path that is opened on tap.
                            val builder = AnnotatedString.Builder()
                            builder.append("感谢您使用" + stringResource(id = R.string.app_name) + "，为了更好的保护您的权益，请在使用前点击阅读")
                            builder.pushStringAnnotation("yhxy", H5Path.COMMON_H5_ACCOUNT_AGREEMENT)
                            builder.withStyle(style = SpanStyle(color = cfd9519)) {
                                append("《用户服务协议》")
                            }
                            builder.pop()
                            builder.append("和")

                            builder.pushStringAnnotation("ysxy", H5Path.COMMON_H5_ACCOUNT_POLICY)
                            builder.withStyle(style = SpanStyle(color = cfd9519)) {
                                append("《隐私协议》")
                            }
                            builder.pop()

                            builder.append("，确认同意后即可开启应用服务。使用过程中，我们将在根据具体功能需要获取某项手机权限时，再次请您确认同意，并在条款说明的范围内收集、使用、共享并保护您的个人信息，如您拒绝开启权限，将不影响其他功能的使用。")

                            val clickableText1 = builder.toAnnotatedString()
                            ClickableText(
                                text = clickableText1,
                                modifier = Modifier.padding(horizontal = 20.dp),
                                style = TextStyle(
                                    color = MaterialTheme.colors.primary,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium
                                ),
                                onClick = { offset ->
                                    clickableText1.getStringAnnotations(
                                        "yhxy", offset, offset
                                    ).firstOrNull()?.let {
                                        startSimpleWeb(navHostController, it.item)
                                    }

                                    clickableText1.getStringAnnotations(
                                        "ysxy", offset, offset
                                    ).firstOrNull()?.let {
                                        startSimpleWeb(navHostController, it.item)
                                    }
                                }
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            GradientButton(
                                modifier = Modifier.padding(horizontal = 20.dp),
                                text = "同意",
                                onClick = remember(back) {
                                    {
                                        // Only forwards to the caller. The dialog does not clear
                                        // show itself, so it goes away when the caller navigates
                                        // off this screen.
                                        back.invoke()
                                    }
                                })
                            // Declining closes the activity instead of continuing. The cast
                            // requires LocalContext to be a ComponentActivity, otherwise it throws
                            // ClassCastException.
                            SimpleButton(
                                onClick = {
                                    (cxt as ComponentActivity).finish()
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp)
                                    .padding(horizontal = 20.dp),
                                content = {
                                    Text(
                                        text = "否", modifier = Modifier.fillMaxWidth(),
                                        color = CommonTextColor1,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            )

                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                }
            }
        }
    }
}
