package com.welsara.agent.home.ui.screen.device.vip

/** VipGrid 使用的空回调 */
val VipGridNoOp: () -> Unit = { }
