/*
 * Shows the new-version dialog while it is flagged visible and has version info. An UpdateVM,
 * keyed by the download URL, owns the download. Its download flag and progress are collected as
 * state. Before a download starts the dialog shows the update button, and afterwards it shows a
 * progress bar. When the update is forced, every way of closing the dialog is turned off.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ls.common.R
import com.ls.common.bean.NewVersionInfo
import com.ls.common.theme.cfd9519
import com.ls.common.theme.lineColor
import com.ls.common.theme.txt333
import com.ls.common.widget.GradientButton
import com.ls.common.widget.MyDialog
import com.ls.common.widget.ProgressBar
import com.ls.common.widget.SimpleButton

/**
 * The new-version dialog: what changed and "立即更新", which downloads the APK (with its progress) and
 * opens the installer. A forced update can't be closed.
 */
@Composable
fun UpdateDialog(dialog: MutableState<Boolean>, model: NewVersionInfo?) {
    // Without version info there is no URL to download, so nothing is drawn.
    if (!dialog.value || model == null) return
    val context = LocalContext.current
    // Keyed by upUrl, so a different download URL gets its own view model; the factory captures
    // the current context for it.
    val vm = viewModel<UpdateVM>(key = model.upUrl, factory = viewModelFactory { initializer { UpdateVM(context, model.upUrl) } })
    // Collected as Compose state so the dialog recomposes when the download starts and as progress
    // arrives.
    val isDownLoad = vm.isDownLoad.collectAsState()
    val progress = vm.currentProgress.collectAsState()
    MyDialog(
        onDismissRequest = if (model.isForced()) ({}) else UpdateHideAction(dialog),
        properties = DialogProperties(dismissOnBackPress = !model.isForced(), dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        Column(modifier = Modifier.padding(horizontal = 37.5.dp).background(Color.White, RoundedCornerShape(8.dp))) {
            Box(contentAlignment = Alignment.TopEnd) {
                Image(painterResource(R.mipmap.update_top), "", Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
                // The close button exists only for optional updates.
                if (!model.isForced()) SimpleButton(onClick = UpdateHideAction(dialog), content = updateCloseIcon)
            }
            Column(modifier = Modifier.padding(20.dp)) {
                Text("发现新版本", color = txt333, fontSize = 18.sp)
                Spacer(Modifier.height(8.dp))
                Text(model.content, color = txt333, fontSize = 14.sp)
                Spacer(Modifier.height(20.dp))
                // Once downloading, the button is replaced by the bar, so this dialog cannot start
                // a second download.
                if (isDownLoad.value) {
                    // The progress state is passed as is, so the bar follows each new value the
                    // view model emits.
                    ProgressBar(Modifier.fillMaxWidth().height(8.dp), progress, cfd9519, 4.dp, lineColor)
                } else {
                    GradientButton(text = "立即更新", onClick = UpdateStartAction(vm, context))
                }
            }
        }
    }
}
