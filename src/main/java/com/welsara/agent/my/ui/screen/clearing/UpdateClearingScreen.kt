/*
 * Keeps the form fields in rememberSaveable holders seeded from bean, so edits survive recreation.
 * The photo, dialog, camera and branch-pick flags come from the named initializers. The picker
 * screens answer through this entry's savedStateHandle, which is read when the screen comes back.
 * On confirm, the fields go into a ReqSettleBean for vm.update. Photos go through vm.upload.
 * isPublic switches the photo kind, the labels, and whether a reserved phone is asked for.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.welsara.agent.my.R
import com.welsara.agent.my.bean.ReqSettleBean
import com.welsara.agent.my.ui.screen.invoice.LeftRightItem
import com.welsara.agent.my.vm.UpdateClearVM
import com.ls.common.appNavController
import com.ls.common.bean.AreaInfo
import com.ls.common.bean.BankInfo
import com.ls.common.bean.FileMap
import com.ls.common.bean.SubAgentAuthInfo
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.bgColor
import com.ls.common.widget.GradientButton
import com.ls.common.widget.InputItem
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.TakePicturePermissionDialog
import com.ls.common.widget.dialog.TipDialog

/**
 * The change of a settlement card, filled in from [bean]: a new photo (the bank card, or the opening licence of a
 * public account), the account number, the reserved phone (private cards), and the bank, city and branch pickers.
 * SubmitClick checks it, the affirm dialog sends it, and ClearingUpdateResultHandler opens the result.
 */
@Composable
fun UpdateClearingScreen(bean: SubAgentAuthInfo.SettleInfoBean) {
    // Scoped to this back stack entry, so upload and update share one view model.
    val vm: UpdateClearVM = viewModel()
    val nav = appNavController.current
    val focusManager = LocalFocusManager.current
    // For example, cardType "OPEN" counts as a public account, while any other value or null
    // counts as a private card.
    val isPublic = bean.cardType == "OPEN"
    val num = rememberSaveable { mutableStateOf(bean.bankAccountNo ?: "") }
    val prePhone = rememberSaveable { mutableStateOf(bean.prePhone ?: "") }
    // Holds the uploaded photo's address. While it is blank, no new photo is sent and the camera
    // icon shows.
    val url = rememberSaveable(init = UrlState)
    val showAffirm = rememberSaveable(init = ShowAffirmState)
    val takePhoto = rememberSaveable(init = TakePhotoState)
    // While true, the next BankInfo that comes back is a branch, not a bank.
    val choiceBank = rememberSaveable(init = ChoiceBankState)
    // rememberSaveable's default saver can only keep BankInfo if it can be stored in a Bundle.
    val blankName: MutableState<BankInfo?> = rememberSaveable { mutableStateOf(BankInfo(bean.bankName, bean.bankCode)) }
    // AreaInfo takes the code first and the name second.
    val city: MutableState<AreaInfo?> = rememberSaveable { mutableStateOf(AreaInfo(bean.areaCode, bean.areaName)) }
    val blankAddress: MutableState<BankInfo?> = rememberSaveable {
        mutableStateOf(BankInfo(bean.bankName, bean.bankCode, bean.alliedBankName, bean.alliedBankCode))
    }
    // The pickers answer on this entry: a bank resets the branch, a city list ends with the chosen city.
    LaunchedEffect(Unit) {
        nav.currentBackStackEntry?.savedStateHandle?.run {
            // remove reads the value and clears it, so the same result is not applied twice on a
            // later return.
            remove<BankInfo>("BlankKey")?.let {
                // For example, with choiceBank true a returned branch fills blankAddress and keeps
                // the bank. With false, a returned bank replaces blankName and clears the branch
                // picked under the earlier bank.
                if (choiceBank.value) blankAddress.value = it else blankName.value = it.also { blankAddress.value = null }
                // Cleared, so a later result counts as a bank unless a branch pick sets the flag
                // again.
                choiceBank.value = false
            }
            // Only the last item's areaCode and label are kept, and the earlier levels are
            // dropped.
            remove<List<AreaInfo>>("CityKey")?.let { city.value = it.last() }
        }
    }
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = { TitleBar(title = "结算变更", navigationIcon = { BackIconContent(nav)() }, backgroundColor = Color.White) },
        backgroundColor = bgColor
    ) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            LeftRightItem(if (isPublic) "开户许可证书" else "银行卡正面照", "", showLine = false) {}
            // The whole 120dp box is the tap target that asks for a photo.
            Box(
                Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(120.dp)
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .clickableNotBg(TakePhotoClick(focusManager, takePhoto)),
                contentAlignment = Alignment.Center
            ) {
                if (url.value.isBlank()) {
                    Image(painterResource(R.mipmap.camera_icon), "拍照", Modifier.size(40.dp))
                } else {
                    // Coil loads the photo from url, and Fit keeps all of it visible.
                    Image(rememberAsyncImagePainter(url.value), "照片", Modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
                }
            }
            // The account name comes only from bean and cannot be edited here.
            LeftRightItem("开户名", bean.bankAccountName ?: "") {}
            // The field starts again from num whenever a photo has been read.
            key(url.value) {
                // defaultValue only seeds the field. Typed changes go back into num through
                // NumChangeHandler, so num is what the request sends.
                InputItem(
                    left = if (isPublic) "开户账号" else "银行卡号",
                    right = if (isPublic) "请输入开户账号" else "请拍照获取卡号",
                    defaultValue = num.value,
                    digits = "0123456789",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    onValueChange = NumChangeHandler(num)
                )
            }
            // Public accounts have no reserved phone, and the request sends "" in its place.
            if (!isPublic) {
                InputItem(
                    left = "预留手机号",
                    right = "请输入银行预留手机号",
                    defaultValue = prePhone.value,
                    length = 11,
                    digits = "0123456789",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    onValueChange = PrePhoneChangeHandler(prePhone)
                )
            }
            LeftRightItem("开户银行", blankName.value?.bankName ?: "", "请选择开户银行", showArrow = true, click = ChoiceBlankBankClick(nav))
            LeftRightItem("开户城市", city.value?.label ?: "", "请选择开户所在地", showArrow = true, click = ChoiceCityClick(nav))
            // The branch picker gets the chosen bank and city together with the flag that marks a
            // branch pick.
            LeftRightItem(
                "开户支行", blankAddress.value?.branchName ?: "", "请选择开户支行", showLine = false, showArrow = true,
                click = ChoiceBankClick(nav, blankName, city, choiceBank)
            )
            // SubmitClick gets every field and showAffirm, so the confirm dialog opens from inside
            // it.
            GradientButton(
                modifier = Modifier.padding(20.dp),
                text = "提交",
                onClick = SubmitClick(bean, num, prePhone, showAffirm, url, blankName, city, blankAddress)
            )
        }
    }
    // The trailing lambda is what the dialog runs once the change is confirmed.
    TipDialog(show = showAffirm, title = "温馨提示", context = "确认提交结算账户变更？") {
        // A new photo replaces the stored file of its kind; the other kind stays as it was.
        val files = bean.fileMap ?: FileMap()
        // Without a new photo, the bean's map goes out as it came, or an empty FileMap when the
        // bean had none.
        val fileMap = if (url.value.isBlank()) files
        else if (isPublic) files.copy(OPEN_ACCOUNT = url.value) else files.copy(BANK_CARD = url.value)
        // A null name, card type, bank code, area code or branch code is sent as "", and bean.id
        // is sent as it is.
        vm.update(
            ReqSettleBean(
                bean.cardType ?: "", fileMap, num.value, bean.bankAccountName ?: "", blankName.value?.bankCode ?: "",
                city.value?.areaCode ?: "", blankAddress.value?.branchCode ?: "", bean.id, bean.name ?: "",
                if (isPublic) "" else prePhone.value
            ),
            ClearingUpdateResultHandler(nav)
        )
    }
    // A null path leaves the form unchanged.
    TakePicturePermissionDialog(show = takePhoto, false) { path ->
        // A bank card is read for its number; a licence is only kept.
        path?.let { vm.upload(it, !isPublic, if (isPublic) { image -> url.value = image.imgUrl } else ImagePathHandler(num, url)) }
    }
}
