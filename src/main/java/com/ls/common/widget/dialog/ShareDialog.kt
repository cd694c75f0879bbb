/*
 * Shows a modal bottom sheet with three share targets and a cancel row, driven by a
 * ModalBottomSheetState that the caller creates and opens. Tapping a target passes its code to the
 * caller's callback, while the cancel row and the system back press both hide the sheet through a
 * coroutine. ShereItem draws each target as an icon above a bold title.
 */
package com.ls.common.widget.dialog

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.R
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt999
import kotlinx.coroutines.launch

// share receives 0 for WeChat, 1 for Moments and 99 for copying the link
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShareDialog(state: ModalBottomSheetState, share: (Int) -> Unit) {
    // Needed because state.hide() is a suspend function and cannot be called directly from click
    // or back callbacks; the scope is cancelled when ShareDialog leaves the composition.
    val scope = rememberCoroutineScope()
    // The content lambda is empty, so this layout adds only the scrim and the sheet, and it shows
    // nothing until the caller moves the state out of Hidden.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
            ) {
                Box(modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()) {
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Tapping a target does not hide the sheet; closing it afterwards is left
                        // to the share callback.
                        ShereItem("微信", R.mipmap.share_wx) { share(0) }
                        ShereItem("朋友圈", R.mipmap.share_friend) { share(1) }
                        ShereItem("复制链接", R.mipmap.share_link) { share(99) }
                    }
                }
                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )
                // This 48dp row spans the full width, so a tap anywhere on it closes the sheet.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clickable {
                            scope.launch {
                                state.hide()
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "取消",
                        color = txt999,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        fontFamily = pingFangFamily
                    )
                }
            }

        },
        sheetState = state
    ) {}

    // The handler is enabled only while the sheet has settled in a visible state, so back closes
    // the sheet first; when it is Hidden, back presses go to the other handlers.
    BackHandler(enabled = state.currentValue == ModalBottomSheetValue.HalfExpanded || state.currentValue == ModalBottomSheetValue.Expanded) {
        scope.launch { state.hide() }
    }

}

/**
 * The whole column is the tap target, so the 75dp icon, the 8dp gap and the title all trigger
 * back.
 */
@Composable
fun ShereItem(title: String, id: Int, back: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable {
                back()
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = id),
            contentDescription = "",
            modifier = Modifier
                .size(75.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The title takes the theme's onSurface color, while the cancel label uses the fixed
        // txt999 color.
        Text(
            text = title,
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            fontFamily = pingFangFamily
        )
    }
}
