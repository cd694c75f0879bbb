/*
 * Shows a three-page onboarding pager in which each page is drawn by the overload that takes an
 * image resource and two texts. A bottom-centred overlay follows the pager's current page. It
 * shows a dot indicator on the first two pages and a gradient button on the last. The button hands
 * `vm.setIsGuide` a lambda that navigates to the login route.
 */
package com.ixdevo.wlepay.ui.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.welsara.agent.login.LoginRoute
import com.ls.common.theme.CFCC91A
import com.ls.common.widget.GradientButton
import com.ixdevo.wlepay.R
import com.ixdevo.wlepay.vm.GuideVM

@Composable
fun GuideScreen(navController: NavController) {
    // `viewModel()` returns the instance held by the nearest ViewModelStoreOwner, so the same VM
    // survives recomposition of this screen.
    val vm: GuideVM = viewModel()
    // The remembered pager state survives recomposition, and its `currentPage` decides whether the
    // overlay shows the indicator or the button.
    val pagerState = rememberPagerState()

    val coroutineScope = rememberCoroutineScope()
    // Aligning content to BottomCenter places the second child box over the bottom of the
    // full-size pager instead of stacking them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White), contentAlignment = Alignment.BottomCenter
    ) {
        // The count of 3 must stay in step with the `when` branches 0 to 2 and with the overlay's
        // last-page test against 2. If the count changes without those, pages go blank or the
        // button never appears.
        HorizontalPager(
            state = pagerState,
            count = 3,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            // 第一页，第二页，第三页 切换
            when (page) {
                // This resolves to the three-argument overload below by its signature, so it draws
                // one page and does not recurse.
                0 -> GuideScreen(
                    R.mipmap.guide1,
                    txt1 = "神偷会计",
                    txt2 = "以取代手工记账为目的的APP"
                )

                1 -> GuideScreen(
                    R.mipmap.guide2,
                    txt1 = "小电鸡定位",
                    txt2 = "以了解员工动态为目的的APP"
                )

                2 -> GuideScreen(
                    R.mipmap.guide3,
                    txt1 = "善假于物",
                    txt2 = "让自己真正喜欢上\n工作"
                )
            }

        }
        // Padding applied after height stays inside the 122dp. That leaves 122 − 72 = 50dp at the
        // top, where the indicator or button is centred.
        Box(
            modifier = Modifier
                .height(122.dp)
                .padding(bottom = 72.dp), contentAlignment = Alignment.Center
        ) {
            // 显示当前页的滑动指示器
            if (pagerState.currentPage != 2) {
                // The indicator takes its dot count and active dot from the same pager state, so
                // it stays in step when the page count changes.
                HorizontalPagerIndicator(
                    modifier = Modifier,
                    pagerState = pagerState,
                    activeColor = CFCC91A,
                    inactiveColor = CFCC91A.copy(alpha = 0.3f),
                    indicatorWidth = 8.dp,
                    spacing = 12.dp,
                    indicatorShape = RoundedCornerShape(4.dp)
                )
            } else {
                // 显示 "立即体验" 按钮
                GradientButton(
                    modifier = Modifier.padding(
                        start = 67.dp,
                        end = 67.dp
                    ),
                    text = "立即体验",
                    onClick = {
                        vm.setIsGuide(action = { navController.navigate(LoginRoute.Login.route) })
                    }
                )
            }
        }

    }
}

/**
 * Lays out one guide page from top to bottom: a title, a subtitle, then the image, all inset 39dp
 * from the start edge.
 */
@Composable
fun GuideScreen(
    @DrawableRes id: Int,
    txt1: String,
    txt2: String,
) {
    Column(Modifier.fillMaxSize()) {
        // This spacer takes the height of the status bar inset, so the text starts below the
        // system bar on every device.
        Spacer(modifier = Modifier.statusBarsPadding())
        Spacer(modifier = Modifier.height(55.dp))

        Text(
            text = txt1,
            color = MaterialTheme.colors.onSurface,
            fontSize = 25.sp,
            fontWeight = FontWeight.W500,
            modifier = Modifier.padding(start = 39.dp)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The subtitle may contain line breaks, as the third page's text does, and it wraps over
        // several lines.
        Text(
            text = txt2,
            fontSize = 18.sp,
            color = MaterialTheme.colors.secondary,
            modifier = Modifier.padding(start = 39.dp)

        )
        Spacer(modifier = Modifier.height(100.dp))

        // `ContentScale.Inside` only scales the drawable down to fit, and never up, so a small
        // image stays at its own size inside the 317.6dp-high box.
        Image(
            painter = painterResource(id = id),
            contentDescription = "背景",
            modifier = Modifier
                .fillMaxWidth()
                .height(317.6.dp)
                .width(356.32.dp),
            contentScale = ContentScale.Inside
        )
    }
}
