/*
 * Shows the account settings as two white groups of rows followed by a logout button. Most rows
 * only navigate to MyRoute screens, while the WeChat row, the voice switch and the two
 * confirmation dialogs act through SettingVM. The phone, voice and WeChat values are collected
 * from the view model's state flows, so those rows redraw whenever a flow emits. Both dialogs are
 * placed outside the Scaffold and are driven by local show flags that a row or the button sets.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333
import com.ls.common.utils.StringUtils
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar
import com.ls.common.ktx.clickableShape
import com.ls.common.widget.dialog.TipDialog
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.ui.screen.AboutItem
import com.welsara.agent.my.vm.SettingModelFactory
import com.welsara.agent.my.vm.SettingVM

/**
 * Settings: the login password, phone, pay password, WeChat binding, voice announcements, switching
 * account, and the logout, which always ends at the login screen.
 */
@Composable
fun SettingScreen(onBack: () -> Unit, logout: (Boolean) -> Unit) {
    val navController = appNavController.current
    // viewModel returns the SettingVM already held for this screen's store on recomposition, so
    // the factory, given the current lifecycle owner, only builds one when none exists yet.
    val vm: SettingVM = viewModel(factory = SettingModelFactory(LocalLifecycleOwner.current))
    val phone by vm.phone.collectAsState()
    val voice by vm.voiceEnable.collectAsState()
    val wechat by vm.wechatData.collectAsState()
    // remember keeps the two dialog flags across recompositions; each starts false when the screen
    // enters composition.
    val unbindShow = remember { mutableStateOf(false) }
    val logoutShow = remember { mutableStateOf(false) }
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = { TitleBar(navigationIcon = { BackIcon { onBack() } }, title = "设置", backgroundColor = Color.White) },
        backgroundColor = bgColor
    ) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Column(Modifier.background(Color.White)) {
                AboutItem("修改登录密码", "", true) { navController.navigate(MyRoute.UpdatePwd.route) }
                // The stored phone goes through StringUtils.asteriskWithPhone before it is shown
                // in the row.
                AboutItem("修改手机号", StringUtils.asteriskWithPhone(phone), true) { navController.navigate(MyRoute.UpdatePhone.route) }
                AboutItem("重置支付密码", "", true) { navController.navigate(MyRoute.ForgetPayPwd.route) }
                AboutItem("绑定微信", if (wechat == null) "去绑定" else "已绑定", true) {
                    // A null wechatData means nothing is bound, and the tap then starts binding
                    // through vm.getUUid. Once an account is bound, the same tap only opens the
                    // unbind dialog and does not unbind directly.
                    if (wechat == null) vm.getUUid() else unbindShow.value = true
                }
                Row(Modifier.height(53.dp).padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("语音播报", Modifier.weight(1f), color = txt333, fontSize = 15.sp, fontFamily = pingFangFamily)
                    // The picture and its description follow the collected voice value. A tap asks
                    // the view model for the opposite value, so the switch only changes once
                    // voiceEnable emits the new state.
                    Image(
                        painterResource(if (voice) R.mipmap.switch_open else R.mipmap.switch_close),
                        if (voice) "关闭语音播报" else "开启语音播报",
                        Modifier.size(41.5.dp, 26.dp).clickableShape(12.5.dp) { vm.setVoice(!voice) }
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            Column(Modifier.background(Color.White)) {
                AboutItem("切换账号", "", true) { navController.navigate(MyRoute.UpdateUser.route) }
                AboutItem("账户安全与隐私", "", true) { navController.navigate(MyRoute.Policy.route) }
                AboutItem("系统权限管理", "", true) { navController.navigate(MyRoute.SysPermission.route) }
                AboutItem("关于我们", "", true, true) { navController.navigate(MyRoute.About.route) }
            }
            Spacer(Modifier.height(40.dp))
            // The button only opens the confirmation; nothing is logged out until the dialog is
            // confirmed.
            GradientButton(Modifier.padding(horizontal = 20.dp).fillMaxWidth(), text = "退出登录") { logoutShow.value = true }
        }
    }
    // Confirming the dialog runs vm.unBind.
    TipDialog(show = unbindShow, title = "温馨提示", context = "是否解除微信绑定？") { vm.unBind() }
    // The parent's logout is handed false, and only from inside vm.logout's callback, so the
    // screen leaves only after the view model calls back.
    TipDialog(show = logoutShow, title = "温馨提示", context = "是否退出登录？") { vm.logout { logout(false) } }
}
