/*
 * Renders the web screen's trailing action buttons from Compose states the caller owns, so
 * changing a state adds or removes its button on recomposition. Clicks call into the page's
 * JavaScript, load another page into the held web view, pop navigation or open the share sheet.
 */
package com.ls.common.web

import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.ls.common.Constant
import com.ls.common.repository.H5Path
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.purple500
import com.ls.common.widget.SimpleButton
import com.tencent.smtt.sdk.WebView
import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun WebScreenActions(
    url: String,
    myFaceBack: () -> Unit,
    showRight2: MutableState<Boolean>,
    myWebView: MutableState<WebView?>,
    rightTxt2: MutableState<RightItem?>,
    showRight: MutableState<Boolean>,
    navController: NavHostController,
    rightTxt: MutableState<String>,
    showShare: MutableState<Boolean>,
    scope: kotlinx.coroutines.CoroutineScope,
    shareState: ModalBottomSheetState
) {
    if (url.contains(H5Path.AGENT_H5_SUGGEST_FEEDBACK)) {
        SimpleButton(onClick = myFaceBack, content = ComposableSingletonsWebScreenKt.feedbackLabel)
    }
    if (showRight.value) {
        // Passes the current label to the page's onActionButtonClick handler; only when the label
        // equals "完成" does the screen also leave by popping the back stack.
        SimpleButton(onClick = {
            callJs(myWebView = myWebView.value, funcName = "onActionButtonClick", param = rightTxt.value)
            if (rightTxt.value == "完成") {
                navController.popBackStack()
            }
        }, content = {
            Text(
                text = rightTxt.value,
                color = purple500,
                fontSize = 14.sp,
                fontFamily = pingFangFamily
            )
        })
    }
    if (showRight2.value) {
        // Hides this button before loading, then opens the item's url appended to the agent base
        // host; a null web view skips the load.
        SimpleButton(onClick = {
            showRight2.value = false
            myWebView.value?.loadUrl( Constant.WEB_AGENT_BASE_HOST + rightTxt2.value?.url)
        }, content = {
            rightTxt2.value?.let {
                // The label is drawn only while an item is set; otherwise the button shows
                // nothing.
                Text(
                    text = it.title,
                    color = purple500, fontSize = 14.sp,
                    fontFamily = pingFangFamily
                )
            }
        })
    }
    if (showShare.value) {
        SimpleButton(onClick = {
            scope.launch {
                // show suspends while the sheet animates, so it runs in the caller's scope instead
                // of directly in the click handler.
                shareState.show()
            }
        }, modifier = Modifier.size(36.dp), content = ComposableSingletonsWebScreenKt.shareIcon)
    }
}
