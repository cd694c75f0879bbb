/*
 * Builds the account-balance detail screen in Jetpack Compose: a title bar whose back icon pops
 * the navigation stack, a red gradient card, a column of label/amount rows and a withdraw button.
 * The withdraw button navigates to the withdraw route with the balance's accType appended, so the
 * only data the screen reads from its Balance argument is that field. BalanceInfoItem is a
 * separate clickable row with a title on the left and a value on the right.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.bean.Balance
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.bgColor
import com.ls.common.theme.c3c3c3c
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.LeftRightItem
import com.ls.common.widget.TitleBar

//账户余额
@Composable
fun BalanceInfoScreen(item:Balance){
    // Read once per composition and captured by both the back icon and the withdraw button
    // lambdas, so both act on the same navigation controller.
    val controller=appNavController.current

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = ({ BackIcon() {
                    // Returns to whichever destination opened this screen.
                    controller.popBackStack()
                } }), title = "账户详情"
            )
        },
        backgroundColor = Color.White
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier
                .height(10.dp)
                .background(bgColor)
                .fillMaxWidth())
            // The fixed 106dp height minus 8dp of vertical padding on each side leaves 90dp for
            // the card, and the inner 20dp horizontal padding insets it from the screen edges.
            Box(modifier = Modifier.height(106.dp).fillMaxWidth().padding(vertical=8.dp)){
                Box(modifier=Modifier.padding(horizontal=20.dp)){
                    Surface(shape = RoundedCornerShape(8.dp), elevation = 8.dp) {
                        // The gradient runs between fixed pixel offsets (0,0) and (100,100), and
                        // Brush.linearGradient clamps by default, so past that diagonal the card
                        // shows the second colour.
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.linearGradient(
                                    listOf(
                                        Color(0xFFD14346),
                                        Color(0xFFEB3A3E)
                                    ), Offset(0F, 0F), Offset(100F, 100F)
                                )
                            ))
                    }
                }


            }
            Spacer(modifier = Modifier.height(20.dp))
            LeftRightItem("政策名称", "¥1000")
            LeftRightItem("政策名称", "¥1000")
            LeftRightItem("政策名称", "¥1000")
            LeftRightItem("政策名称(冻结)", "¥1000")

            GradientButton(modifier = Modifier.padding(horizontal=20.dp, vertical = 30.dp), text = "提现"){
                // The route is the WithDraw route plus "/" plus accType, so an accType of 2 yields
                // the route followed by "/2".
                controller.navigate(MyRoute.WithDraw.route+"/"+item.accType)
            }

        }
    }
}

/**
 * Clicks anywhere in the 53dp box call click through clickableNotBg, while the 52dp row leaves 1dp
 * of white below the text.
 */
@Composable
fun BalanceInfoItem(title:String,info:String,click:()->Unit){
    Box(modifier = Modifier
        .height(53.dp)
        .background(Color.White).clickableNotBg { click() }) {
        Column(modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 20.dp)) {
            Row(
                modifier = Modifier.height(52.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = c3c3c3c,
                    fontSize = 15.sp,
                    fontFamily = pingFangFamily
                )

                // The weighted spacer absorbs the row's leftover width, pushing info against the
                // right padding.
                Spacer(modifier = Modifier.weight(1F))
                Text(
                    text = info,
                    color = c3c3c3c,
                    fontSize = 15.sp,
                    fontFamily = pingFangFamily
                )
            }
        }
    }

}
