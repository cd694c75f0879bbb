/*
 * Builds an about page showing a logo, three rows backed by AboutVM's `about` flow, and a footer
 * text link. A single remembered Boolean state links the hotline row to CallDialog: tapping the
 * row sets it true, and the dialog receives the same MutableState object. The version row calls
 * `vm.checkVersion()`. AboutItem is the shared row layout: a title on the left, a value on the
 * right, an optional arrow and an optional bottom divider.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.vm.AboutVM
import com.ls.base.rxtool.RxAppTool
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.web.startWeb
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.CallDialog

/**
 * 关于我们
 */
@Composable
fun AboutScreen() {
    val controller = appNavController.current
    val vm = viewModel<AboutVM>()
    // `about` is nullable, so each field below falls back to an empty string until the view model
    // publishes data.
    val about by vm.about.collectAsState()
    val context = LocalContext.current
    // Keeping the flag in `remember` preserves it across recompositions; otherwise each
    // recomposition would reset whether the call dialog is open.
    val state = remember {
        mutableStateOf(false)
    }
    // Sets a white status bar and ties the dark-icon flag to whether the current theme is light.
    rememberSystemUiController().setStatusBarColor(Color.White, MaterialTheme.colors.isLight)
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(title = "关于我们",
                titleColor = Color.White,
                navigationIcon = { BackIcon { controller.popBackStack() } }
            )
        },
        backgroundColor = Color.White
    ) {
        // The outer Box lets the footer text be layered over the same full-size area as the column
        // instead of following it.
        Box(modifier = Modifier
            .background(Color.White)
            .fillMaxSize()) {
            Column(
                modifier = Modifier.background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(80.dp))
                Image(painter = painterResource(id = R.mipmap.ic_launcher), contentDescription = "logo")
                Spacer(modifier = Modifier.height(40.dp))
                AboutItem("客服热线", about?.linePhone ?: "") {
                    state.value = true
                }
                // The click handler is empty, so tapping this row currently has no effect.
                AboutItem("微信公众号", about?.wechatName ?: "") {
                }
                // Passing `true` as `hideArrow` makes this the only row that draws the arrow, and
                // it keeps the default divider.
                AboutItem(
                    "版本更新",
                    "V${RxAppTool.getAppVersionName(context)}",
                    true
                ) {
                    vm.checkVersion()
                }
            }
            // `matchParentSize` sizes this Box to the outer Box without affecting its measurement,
            // so BottomCenter plus the 40dp bottom padding pins the footer near the screen bottom.
            Box(modifier = Modifier
                .matchParentSize()
                .padding(bottom = 40.dp),
                contentAlignment = Alignment.BottomCenter) {
                Text(text = "ICP备案号：粤ICP备16065136号-42A", modifier = Modifier.clickableNotBg {
                    // Opens the page through `startWeb`, which receives the same navigation
                    // controller the back icon uses.
                    startWeb(controller, "https://beian.miit.gov.cn/#/home")
                },
                    color = txtCCC,
                    fontSize = 12.sp)
            }
        }
    }
    // Declared after the Scaffold so the dialog composes outside the page layout, and it receives
    // the same phone number shown in the hotline row.
    CallDialog(serviceNum = about?.linePhone ?: "", show = state)
}

/**
 * Draws one row whose whole 53dp area takes taps, without a background, and forwards them to
 * `click`.
 */
@Composable
fun AboutItem(
    title: String,
    info: String,
    hideArrow: Boolean = false,
    hideLine: Boolean = false,
    click: () -> Unit
) {
    // The 53dp height equals the 52dp row plus the 1dp divider, so a row with the divider hidden
    // leaves a 1dp gap at the bottom.
    Box(modifier = Modifier
        .height(53.dp)
        .clickableNotBg {
            click.invoke()
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.height(52.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(title, color = MaterialTheme.colors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily
                )
                // The weighted spacer takes up the remaining width, pushing `info` (and the arrow,
                // when shown) to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(info, color = MaterialTheme.colors.primary,
                    fontSize = 15.sp,
                    fontFamily = pingFangFamily
                )
                // The arrow is shown when hideArrow is true
                if (hideArrow) {
                    // Adds an 8dp gap between the value text and the arrow.
                    Spacer(modifier = Modifier.width(8.dp))
                }
                if (hideArrow) {
                    Image(
                        painter = painterResource(id = R.mipmap.arrow_right),
                        contentDescription = "more",
                        modifier = Modifier.size(7.dp, 12.dp)
                    )
                }
            }
            // With the default `hideLine = false`, every row on this screen draws the divider.
            if (!hideLine) {
                Divider(
                    color = lineColor, thickness = 1.dp
                )
            }
        }
    }
}
