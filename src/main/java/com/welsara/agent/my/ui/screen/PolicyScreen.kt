/*
 * Renders a settings screen listing the account's policy and privacy documents, each opening a web
 * page via startWeb with an H5Path entry. PolicyScreen reads the navigation controller once and
 * passes it both to the back icon and to every row's click handler. SecurityAccountItem draws one
 * tappable row of fixed height holding a title, an optional trailing info text, an arrow and an
 * optional bottom divider. A centered text button below the rows opens the page behind
 * H5Path.AGENT_H5_LOGOUT the same way.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.repository.H5Path
import com.ls.common.web.startWeb
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar

@Composable
fun PolicyScreen() {
    // Taken from the appNavController composition local, so this screen pops and opens pages on
    // whatever controller the enclosing navigation host supplies.
    val controller = appNavController.current
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = {
                    BackIcon {
                        // Popping the back stack leaves this screen and returns to the previous
                        // destination.
                        controller.popBackStack()
                    }
                },
                title = "账号安全与隐私",
                titleColor = Color.White
            )
        },
        backgroundColor = bgColor
    ) {
        // Rows sit directly against each other with no gaps. Every row keeps the default hideLine
        // of false, so each one, including the last, ends in its own divider.
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            SecurityAccountItem("隐私政策") {
                startWeb(controller, H5Path.COMMON_H5_ACCOUNT_POLICY)
            }
            SecurityAccountItem("用户协议") {
                startWeb(controller, H5Path.COMMON_H5_ACCOUNT_AGREEMENT)
            }
            SecurityAccountItem("用户信息收集清单") {
                startWeb(controller, H5Path.COMMON_H5_PERSON_MSG)
            }
            SecurityAccountItem("第三方SDK目录") {
                startWeb(controller, H5Path.COMMON_H5_THREE_LIST)
            }
            SecurityAccountItem("应用权限清单") {
                startWeb(controller, H5Path.COMMON_H5_PREMISS)
            }
            SecurityAccountItem("个人信息导出") {
                startWeb(controller, H5Path.COMMON_H5_PERSON_EXPORT)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The full-width Box with centered content is what puts the TextButton in the
            // horizontal middle of the screen.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                TextButton(
                    onClick = { startWeb(controller, H5Path.AGENT_H5_LOGOUT) }
                ) {
                    Text(
                        text = "注销账号",
                        color = Color(0xff2E8AFF),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = pingFangFamily
                    )
                }
            }

        }
    }

}

/**
 * Only click is required. With the other defaults, info is empty and the divider is shown, so a
 * call with just a title and a handler gives a plain navigation row.
 */
@Composable
fun SecurityAccountItem(
    title: String = "",
    info: String = "",
    infoColor: Color = MaterialTheme.colors.primary,
    hideLine: Boolean = false,
    click: () -> Unit,
) {

    // Padding is set on the inner Column, not here, so the white background and the click area
    // cover the whole row including its 20dp side insets.
    Box(
        modifier = Modifier
            .background(Color.White)
            .clickableNotBg() {
                click.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The fixed 53.5dp height includes the divider. The weighted Row takes what is left:
        // 52.5dp when the 1dp divider is drawn, or the full 53.5dp when hideLine is true.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(53.5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily
                )
                //分割
                Spacer(modifier = Modifier.weight(1f))
                // Info and the arrow sit at the trailing edge because the weighted spacer before
                // them takes all leftover width.
                Text(
                    text = info,
                    color = infoColor,
                    fontSize = 15.sp,
                    fontFamily = pingFangFamily
                )
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    modifier = Modifier.size(7.dp, 12.dp),
                    painter = painterResource(id = R.mipmap.arrow_right),
                    contentDescription = "more"
                )
            }
            // Setting hideLine drops the divider, and the Row's weight then grows it to fill that
            // space.
            if (!hideLine) {
                Divider(color = lineColor, thickness = 1.dp)
            }
        }
    }

}
