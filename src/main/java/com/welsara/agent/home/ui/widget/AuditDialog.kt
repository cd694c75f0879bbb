/*
 * Draws a modal remark form over the screen while the passed show state is true. The dim backdrop
 * and the cancel button both just clear show. The confirm button clears it and then calls
 * onConfirm with the typed text, which may be empty.
 */
package com.welsara.agent.home.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ls.common.ktx.clickableNotBg
import com.ls.common.widget.DialogButton
import com.ls.common.widget.DialogTitle
import com.ls.common.widget.Input

/**
 * The unbind review's remark, asked over the screen while show.value is true; tapping outside or cancel
 * closes it, confirm closes it and hands the remark to [onConfirm].
 */
@Composable
fun AuditDialog(show: MutableState<Boolean>, onConfirm: (String) -> Unit) {
    // Returning before remember drops the remark state whenever the dialog is hidden, so each
    // opening starts with an empty field.
    if (!show.value) return
    val reason = remember { mutableStateOf("") }
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickableNotBg { show.value = false }, contentAlignment = Alignment.Center) {
        // The empty click handler takes taps on the card itself, so they do not reach the backdrop
        // and close the dialog.
        Column(Modifier.padding(horizontal = 37.5.dp).background(Color.White, RoundedCornerShape(8.dp)).clickableNotBg { }) {
            Spacer(Modifier.height(20.dp))
            DialogTitle("审核意见")
            Input(reason.value, Modifier.padding(20.dp).height(40.dp).fillMaxWidth(), hint = "请输入审核意见", onValueChange = { reason.value = it }, maxLength = 50)
            DialogButton(cancel = { show.value = false }, back = {
                show.value = false
                onConfirm(reason.value)
            })
        }
    }
}
