package com.welsara.agent.home.ui.screen.device.operating_record

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ls.common.appNavController
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar

@Composable
fun RecordScreenTitleBar() {
    // Read at composition time so the back action pops the stack of the controller currently
    // provided to this screen.
    val navController = appNavController.current
    // The title text is fixed to "操作记录", on a white bar.
    TitleBar(navigationIcon = {
        BackIcon { navController.popBackStack() }
    }, title = "操作记录", titleColor = Color.White)
}
