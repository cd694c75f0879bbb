/*
 * Shows the result of a settlement change as a full screen, choosing its image, headline, detail
 * line and button label from the type string. The recognised values are "TRUE", "REJECT" and
 * "WAIT_FIRST_AUDIT". Both the title bar's back icon and the bottom button leave by popping the
 * back stack, but only the button can hand the type back to the screen below.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.welsara.agent.my.R
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar

@Composable
fun ClearUpdateResultScreen(
    type: String
) {
    // One controller serves both exits, so the back icon and the button return to the same
    // previous entry.
    val navController: NavHostController = appNavController.current
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                title = "结算变更",
                navigationIcon = { BackIcon { navController.popBackStack() } },
                backgroundColor = Color.White
            )
        },
        backgroundColor = bgColor
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(35.dp))

            // "TRUE" picks the success image and "REJECT" the fail image; every other value,
            // including "WAIT_FIRST_AUDIT" or an unknown string, falls to the wait image.
            Image(
                painter = painterResource(id = if(type == "TRUE") R.mipmap.clear_result_success else if(type == "REJECT"){R.mipmap.clear_result_fail}else{R.mipmap.clear_result_wait}),
                contentDescription = "",
                modifier = Modifier
                    .height(84.dp)
                    .width(126.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(Modifier.height(28.dp))

            // Only the three recognised values produce a headline; an unknown type shows the wait
            // image above an empty headline.
            Text(
                text = if(type == "TRUE") "恭喜您，您的结算账户已更新" else if(type == "REJECT"){"您的结算账户更新失败"}else if(type == "WAIT_FIRST_AUDIT"){"您的账户正在审核中"}else{""},
                color = MaterialTheme.colors.onSurface,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = pingFangFamily
            )
            Spacer(Modifier.height(12.dp))

            // "TRUE" gets an empty detail line, but the 12 dp spacer above it still takes space.
            Text(
                text = if(type == "REJECT") "银行卡审核未通过，开户人信息匹配失败" else if(type == "WAIT_FIRST_AUDIT"){"预计2个工作日完成，请耐心等待"}else{""},
                color = MaterialTheme.colors.secondary,
                fontSize = 14.sp,
                fontFamily = pingFangFamily
            )
            Spacer(Modifier.height(66.dp))

            GradientButton(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = if(type == "REJECT") "重新提交" else "返回首页",
                onClick = {
                    if(type != "REJECT") {
                        // For every type except "REJECT", the type is stored under this key in the
                        // previous entry's saved state before popping, so the screen below can
                        // read it. "REJECT" pops without storing anything. If there is no previous
                        // entry, the safe calls skip the write and the pop still runs.
                        navController.previousBackStackEntry?.savedStateHandle?.set(
                            "Clearing_update_finish_key",
                            type
                        )
                    }
                    navController.popBackStack()
                }
            )
        }
    }
}
