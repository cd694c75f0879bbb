/*
 * Loads the registration through AuditInfoVM, which AuditInfoModelFactory builds with the id. The
 * chosen answer and the typed text are kept as local state. The sentence txt is derived from
 * auditStatus on every recomposition, so switching the answer changes what is shown, copied and
 * handed to the submit action. Each click handler comes from a helper that receives the states it
 * works on.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.home.ui.screen.device.InfoItem
import com.welsara.agent.my.vm.AuditInfoModelFactory
import com.welsara.agent.my.vm.AuditInfoVM
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.GradientButton
import com.ls.common.widget.Input
import com.ls.common.widget.TitleBar

/**
 * The approval of a merchant's repeated registration [id]: the merchant, the choice to approve or refuse, and the
 * sentence of that choice, which must be typed (or pasted after copying) before AuditSubmitAction sends it.
 */
@Composable
fun AuditManagementReentryScreen(id: String) {
    // If a view model already exists for this back stack entry, viewModel returns it and ignores
    // the factory, so the id is fixed when the model is first created.
    val vm: AuditInfoVM = viewModel(factory = AuditInfoModelFactory(id))
    val item = vm.item.collectAsState()
    val nav = appNavController.current
    val context = LocalContext.current
    // true stands for approve, which is also the starting choice.
    val auditStatus = remember { mutableStateOf(true) }
    // remember only keeps the text across recompositions. When the activity is recreated, the
    // field starts out empty.
    val inputTxt = remember { mutableStateOf("") }
    // For example, approve gives 本人同意该商户重复入网 and refuse gives 本人拒绝该商户重复入网. This is the same string
    // shown, copied and submitted.
    val txt = if (auditStatus.value) "本人同意该商户重复入网" else "本人拒绝该商户重复入网"
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = { TitleBar(title = "商户重复入网审核", navigationIcon = { AuditReentryBackIcon(nav) }, backgroundColor = Color.White) },
        backgroundColor = bgColor
    ) {
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(20.dp).background(Color.White, RoundedCornerShape(8.dp)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // item is null until the load finishes, and until then every field shows "".
            val info = item.value
            InfoItem("商户名称：", info?.customerName ?: "")
            InfoItem("商户编号：", info?.customerNo ?: "")
            InfoItem("商户资质：", info?.merchantTypeStr() ?: "")
            InfoItem("同身份证商户数：", info?.accessCustCount ?: "")
            InfoItem("注册时间：", info?.createTime ?: "")
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("审核结果：", color = MaterialTheme.colors.secondary, fontSize = 14.sp, fontFamily = pingFangFamily)
                // Each Choice gets its own toggle. Choice calls it only when that answer is not
                // already checked, so tapping the current answer does nothing.
                Choice("同意", auditStatus, true, AuditStatusToggle(auditStatus))
                Choice("拒绝", auditStatus, false, AuditStatusToggleAlt(auditStatus))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(txt, Modifier.weight(1f), MaterialTheme.colors.onSurface, 14.sp, fontFamily = pingFangFamily)
                // The copy action is rebuilt with the current txt on each recomposition, so it
                // copies the sentence of the answer now chosen.
                Text("复制", Modifier.clickableNotBg(AuditCopyTextAction(context, txt)), MaterialTheme.colors.primary, 14.sp)
            }
            Input(inputTxt.value, hint = "请填写上方内容", onValueChange = AuditInputTextSetter(inputTxt))
            // Rebuilt on each recomposition, so the action sees the current expected sentence and
            // answer along with the typed text.
            GradientButton(text = "提交", onClick = AuditSubmitAction(inputTxt, txt, vm, auditStatus, item, nav))
        }
    }
}

/** One answer of the audit: checked while [auditStatus] is [value]; a tap on the other answer [toggle]s it. */
@Composable
private fun Choice(text: String, auditStatus: MutableState<Boolean>, value: Boolean, toggle: () -> Unit) {
    // For example, with auditStatus true the 同意 choice (value true) is checked and 拒绝 is not.
    val checked = auditStatus.value == value
    Row(Modifier.padding(start = 12.dp).clickableNotBg { if (!checked) toggle() }, verticalAlignment = Alignment.CenterVertically) {
        // The checked image shows the selected answer and the unchecked image shows the other one.
        Image(painterResource(if (checked) R.mipmap.check_s else R.mipmap.check_n), null, Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text(text, color = MaterialTheme.colors.onSurface, fontSize = 14.sp, fontFamily = pingFangFamily)
    }
}
