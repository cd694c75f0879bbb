/*
 * Shows the detail page for one notice: a white status bar, a title bar whose back button pops the
 * navigation stack, and a scrolling white column with the title, the creation time and the body.
 * The body depends on contentType: "IMG" loads the image URL into a WebView as an HTML img tag,
 * and any other value, including null, shows the text content. A null title, time or content shows
 * as empty text.
 */
package com.welsara.agent.home.ui.screen.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.ls.common.appNavController
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt666
import com.ls.common.theme.txt999
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar

/**
 * Everything shown comes from the passed item; nothing here loads or changes notice data.
 */
@Composable
fun NoticeInfoScreen(item: NoticeMessageBean) {
    val controller = appNavController.current
    val systemUiController = rememberSystemUiController()
    val useDarkIcon = MaterialTheme.colors.isLight
    // This runs on every recomposition and asks for dark status bar icons only when the theme is
    // light, so the icons stay visible on the white bar.
    systemUiController.setStatusBarColor(Color.White, useDarkIcon)
    Scaffold(Modifier.systemBarsPadding(), topBar = {
        TitleBar(title = "公告详情",
            navigationIcon = {
                BackIcon {
                    // Returns to whichever screen opened this one, using the controller taken from
                    // appNavController.
                    controller.popBackStack()
                }
            }, backgroundColor = Color.White)
    }, backgroundColor = bgColor) { _ ->
        val scrollState = rememberScrollState()
        // Scrolling is on the whole column, so a long text body scrolls along with the title and
        // the time.
        Column(
            Modifier
                .background(Color.White)
                .verticalScroll(scrollState)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A 10dp strip in bgColor sits above the white content and separates it from the title
            // bar.
            Spacer(
                Modifier
                    .height(10.dp)
                    .fillMaxWidth()
                    .background(bgColor)
            )
            Spacer(Modifier.height(12.dp))
            //标题
            Text(
                item.title ?: "",
                Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colors.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = pingFangFamily
            )
            Spacer(Modifier.height(8.dp))
            //发布时间
            Text(
                item.createTime ?: "",
                Modifier.padding(horizontal = 24.dp),
                color = txt999,
                fontSize = 12.sp,
                fontFamily = pingFangFamily
            )
            Spacer(Modifier.height(8.dp))
            // A null contentType is turned into an empty string, so it never equals "IMG" and
            // falls through to the text branch.
            if ((item.contentType ?: "") == "IMG") {
                // The img tag has width set to 100%, so the picture scales to the WebView's width.
                WebView(
                    state = rememberWebViewStateWithHTMLData("<img src=\"${item.imagURl}\"  width=\"100%\">"), modifier = Modifier.padding(horizontal = 16.dp)
                )
            } else {
                // Body text is shown as plain text with no markup.
                Text(
                    item.content ?: "", Modifier.padding(horizontal = 24.dp), style = TextStyle(
                        color = txt666, fontSize = 15.sp, //字号

                    )
                )
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}
