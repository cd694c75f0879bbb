/*
 * Builds a form for entering a new invoice or revising an existing one, plus the row widget it
 * uses for read-only or tap-to-pick fields. The passed item seeds an AddInvoiceVm, and that view
 * model's info flow drives every field. Each edit copies the current info, changes one field and
 * hands the copy back through setInfo, and the screen redraws from the new value. The tax rate and
 * the issue date come from bottom sheets that sit beside the Scaffold inside the outer Box, and
 * the rows open them with coroutine calls. The invoice image is either picked through the
 * permission dialog or, for an existing invoice, fetched by its image key; a picked image is shown
 * first. Submitting goes through AddInvoiceScreenSubmit, which receives the State holders rather
 * than their values.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.vm.AddInvoiceModelFactory
import com.welsara.agent.my.vm.AddInvoiceVm
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.ktx.clickableShape
import com.ls.common.repository.AgentPubRepository
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333
import com.ls.common.theme.txt666
import com.ls.common.theme.txtCCC
import com.ls.common.utils.noZeroEnd
import com.ls.common.widget.DatePickerDialog
import com.ls.common.widget.GradientButton
import com.ls.common.widget.InputItem
import com.ls.common.widget.LeftRightItem as CommonLeftRightItem
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.ListDialog
import com.ls.common.widget.dialog.TakePicturePermissionDialog
import kotlinx.coroutines.launch

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * With isUpdate true, the page is titled as a revision, shows the submit time and the review
 * remark, and labels the button for resubmitting. Otherwise it is a plain entry form.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun AddInvoiceScreen(isUpdate: Boolean = false, item: InvoiceInfoResBean = InvoiceInfoResBean()) {
    // Holds the image address fetched for an existing invoice. It stays empty for a new invoice or
    // when the lookup returns null.
    var path by remember { mutableStateOf("") }

    //初始化数据
    if (!item.id.isBlank()) {
        // This block runs on every composition while the item has an id, and it writes straight
        // into item. Repeating it gives the same result, since the time keeps only the text before
        // its first space and an already cut value stays as it is. These writes come before
        // viewModel() so the factory sees the adjusted item when the view model is first created.
        item.inputAmount = item.actualTaxAmount
        item.taxRatioStr.noZeroEnd().also { item.taxRatio = it }
        // split always yields at least one element, so it[0] exists even when the time is blank or
        // has no space.
        item.invoiceTime.split(" ").also { item.invoiceTime = it[0] }
        // Keyed on Unit, so the lookup starts once when the screen enters composition and
        // recompositions do not restart it. A null result leaves path empty, and the upload icon
        // stays.
        LaunchedEffect(Unit) {
            AgentPubRepository.getImage(item.image)?.let {
                path = it
            }
        }
    }

    // viewModel() uses the factory only when no AddInvoiceVm is stored yet for this owner. Later
    // recompositions get the same instance, so the item passed then does not replace the form
    // state.
    val vm: AddInvoiceVm = viewModel(factory = AddInvoiceModelFactory(item))
    // Holds the path of an image picked on this screen. It is kept as a State object, not only a
    // delegate, so AddInvoiceScreenSubmit can read it when the button is pressed.
    val imagePathState = remember { mutableStateOf("") }
    var imagePath by imagePathState
    // Passed to TakePicturePermissionDialog as a MutableState, so the card can open the dialog and
    // the dialog can change it.
    val showPermission = remember { mutableStateOf(false) }
    val infoState = vm.info.collectAsState()
    // Reads of info, even inside the callbacks below, go through infoState each time. As a result,
    // every copy() starts from the latest value held by the view model.
    val info by infoState
    val scope = rememberCoroutineScope()
    val navController = appNavController.current

    // Both sheets start hidden. show() suspends while the sheet animates, which is why the rows
    // open them through scope.launch.
    val timeSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val rateSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    Box {
        Scaffold(modifier = Modifier.systemBarsPadding(), topBar = {
            TitleBar(
                navigationIcon = {
                    BackIcon {
                        // The back icon only calls navigateUp; the view model is not touched on
                        // the way out.
                        navController.navigateUp()
                    }
                },
                title = if (isUpdate) "发票修改" else "发票录入",
                backgroundColor = Color.White
            )
        }, backgroundColor = Color.White) {
            // A 16dp band in bgColor sits above the form. The scrolling column takes the rest of
            // the height through weight(1f), and the submit button scrolls along with the fields.
            Column() {
                Spacer(
                    Modifier
                        .height(16.dp)
                        .fillMaxWidth()
                        .background(bgColor)
                )
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // Shows the stored amount without trailing zeros, so "100.00" appears as
                    // "100". Text like "1." still parses as a number; text that does not, such as
                    // ".", shows as it is.
                    val input =
                        if (info.inputAmount.isBlank()) "" else info.inputAmount.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: info.inputAmount
                    // Only digits and dots are passed as allowed characters. The change handler
                    // gets infoState rather than info, so it reads the current value on each
                    // keystroke.
                    InputItem(left = "发票金额",
                        right = "请输入发票金额",
                        defaultValue = input,
                        digits = "0123456789.",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        onValueChange = AddInvoiceScreenAmountChange(vm, infoState))
                    InputItem(
                        left = "发票代码",
                        right = "请输入发票代码",
                        defaultValue = info.invoiceCode,
                        digits = "0123456789",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        )
                    ) {
                        // Every edit follows this pattern: copy the current info, change one field
                        // on the copy, and pass the copy to setInfo. The object the flow already
                        // holds is not altered in place.
                        val sample = info.copy()
                        sample.invoiceCode = it
                        vm.setInfo(sample)
                    }
                    InputItem(left = "发票号", right = "请输入发票号",
                        defaultValue = info.invoiceNo,
                        digits = "0123456789",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        onValueChange = {
                            val sample = info.copy()
                            sample.invoiceNo = it
                            vm.setInfo(sample)
                        })

                    // A blank ratio gives an empty string, which lets the row show its hint.
                    // Otherwise the ratio is passed through noZeroEnd(0) and a percent sign is
                    // added.
                    val taxRatio =
                        if (info.taxRatio.isBlank()) "" else "${info.taxRatio.noZeroEnd(0)}%"
                    LeftRightItem(
                        left = "税率",
                        right = taxRatio,
                        hint = "请选择税率",
                        showArrow = true
                    ) {
                        scope.launch {
                            rateSheetState.show()
                        }
                    }

                    // The tax is shown but cannot be typed; it is filled when a rate is picked
                    // while an amount is present, or an amount is typed while a rate is set.
                    LeftRightItem("税额", info.tax, "税额", showLine = false) {

                    }

                    // The time cannot be typed; it changes only when a date is chosen in the date
                    // sheet.
                    LeftRightItem(
                        left = "开票时间",
                        right = info.invoiceTime,
                        hint = "请输入开票时间",
                        showLine = false,
                        showArrow = true
                    ) {
                        scope.launch {
                            timeSheetState.show()
                        }
                    }

                    if (isUpdate) {
                        // CommonLeftRightItem is the shared widget, imported under an alias
                        // because this file defines its own LeftRightItem; it takes no click here.
                        // A blank createTime shows the label text again.
                        CommonLeftRightItem(
                            "提交时间",
                            info.createTime.ifBlank { "提交时间" }
                        )
                    }

                    InputItem(
                        left = "发票内容",
                        right = "请输入发票内容",
                        defaultValue = info.invoiceContent,
                        showLine = true
                    ) {
                        val sample = info.copy()
                        sample.invoiceContent = it
                        vm.setInfo(sample)
                    }

                    // Passes a length of 20 and a letters-and-digits character set to the field.
                    InputItem(
                        left = "快递单号",
                        right = "请输入快递单号",
                        defaultValue = info.trackingNo,
                        length = 20,
                        digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                    ) {
                        val sample = info.copy()
                        sample.trackingNo = it
                        vm.setInfo(sample)
                    }

                    InputItem(
                        left = "备注",
                        right = "请输入备注内容",
                        defaultValue = info.remark,
                        showLine = true
                    ) {
                        val sample = info.copy()
                        sample.remark = it
                        vm.setInfo(sample)
                    }

                    if (isUpdate) {
                        CommonLeftRightItem(
                            "审核备注",
                            info.checkRemark
                        )
                    }

                    // This is a label row only: right and hint are empty, so nothing shows on its
                    // right, and its click does nothing.
                    LeftRightItem(
                        left = "上传发票",
                        right = "",
                        showLine = false
                    ) {
                    }

                    Box(
                        modifier = Modifier.padding(horizontal = 20.dp)
                    ) {
                        Card(
                            modifier = Modifier
                                .height(60.dp)
                                .fillMaxWidth()
                                .clickableShape(radius = 8.dp) {
                                    // Tapping the card opens the permission dialog, which leads to
                                    // picking an image.
                                    showPermission.value = true
                                },
                            shape = RoundedCornerShape(8.dp),
                            backgroundColor = bgColor,
                            elevation = 0.dp
                        ) {
                            // A freshly picked image wins over the one fetched for the existing
                            // invoice. Glide shows the upload icon while loading and also when
                            // loading fails. With neither path set, the plain upload icon is drawn
                            // at 60dp.
                            if (!imagePath.isNullOrBlank() || !path.isNullOrBlank()) {
                                val model = if (!imagePath.isNullOrBlank()) imagePath else path
                                GlideImage(
                                    model = model,
                                    contentDescription = "img",
                                    contentScale = ContentScale.FillBounds,
                                    loading = placeholder(R.mipmap.upload),
                                    failure = placeholder(R.mipmap.upload)
                                )
                            } else {
                                Image(
                                    painter = painterResource(id = R.mipmap.upload),
                                    contentDescription = "img",
                                    modifier = Modifier
                                        .size(60.dp)
                                        .padding(
                                            horizontal = 16.dp,
                                            vertical = 15.dp
                                        ),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    }

                    GradientButton(
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
                        text = if (isUpdate) "重新提交" else "提交审核"
                    ) {
                        // AddInvoiceScreenSubmit returns a function that is called at once.
                        // Because it receives the State holders and navController, it reads the
                        // info and picked image as they are at the moment of the tap.
                        AddInvoiceScreenSubmit(isUpdate, vm, infoState, imagePathState, navController)()
                    }
                }
            }
        }

        // Drawn beside the Scaffold inside the outer Box so it can cover the form; the chosen date
        // replaces invoiceTime.
        DatePickerDialog(timeSheetState) { date ->
            val sample = info.copy()
            sample.invoiceTime = date
            vm.setInfo(sample)
        }

        // vm.rate supplies the choices. The chosen value becomes taxRatio, and the tax is
        // recomputed when the amount is a positive number.
        ListDialog(rateSheetState, "选择税率", vm.rate) {
            val sample = info.copy()
            sample.taxRatio = it
            // The amount must parse and be above zero. A blank amount, "." or zero skips the
            // calculation, and the tax copied from info stays as it was.
            if (!sample.inputAmount.isBlank() && (sample.inputAmount.toDoubleOrNull() ?: 0.0) > 0) {
                val amount = BigDecimal(sample.inputAmount)
                val tax = BigDecimal(it.toDouble() / 100)
                // Computes the tax contained in a tax-inclusive amount as amount × r / (1 + r),
                // with r the percentage divided by 100. Kotlin's / on BigDecimal divides with
                // HALF_EVEN at the dividend's scale, so the division cannot fail on a repeating
                // decimal. Example: amount 100 and rate 13 give 100 × 0.13 / 1.13 ≈ 11.504, which
                // rounds HALF_UP to 11.50.
                val longTax = amount * tax / (1.toBigDecimal() + tax)
                sample.tax = "${longTax.setScale(2, RoundingMode.HALF_UP).toDouble()}"
            }
            vm.setInfo(sample)
        }

        // A null result from the dialog clears the picked path, so the card falls back to the
        // fetched image or to the icon.
        TakePicturePermissionDialog(show = showPermission, false, onConfirm = { imagePath = it ?: "" })
    }
}

/**
 * Draws a white, tappable row with the label on the left and the value pushed to the right edge by
 * a weighted spacer. An arrow and a divider under the row are optional.
 */
@Composable
fun LeftRightItem(left: String, right: String, hint: String = "", showLine: Boolean = true,showArrow: Boolean = false, click: () -> Unit) {
    Box(modifier = Modifier
        .background(Color.White)
        .clickableNotBg {
            click()
        }) {
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            Row(
                modifier = Modifier
                    .padding(vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = left,
                    color = txt333,
                    fontSize = 15.sp,
                    fontFamily = pingFangFamily
                )
                Spacer(modifier = Modifier.weight(1f))

                // The value and the hint share a Box. The hint is drawn only when the value is
                // blank, so it appears in the same place the value would.
                Box {
                    Text(
                        text = right,
                        color = txt666,
                        fontWeight = FontWeight.Medium,
                        fontSize = 15.sp,
                        fontFamily = pingFangFamily
                    )
                    if (right.isBlank()) {
                        Text(
                            text = hint,
                            color = txtCCC,
                            fontWeight = FontWeight.Medium,
                            fontSize = 15.sp,
                            fontFamily = pingFangFamily
                        )
                    }
                }
                if (showArrow){
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(id = R.mipmap.arrow_right),
                        contentDescription = "more",
                        modifier = Modifier.size(6.dp, 10.dp)
                    )
                }
            }
            // showLine defaults to true, so rows get a 1dp divider unless the caller turns it off.
            if (showLine) Divider(color = lineColor, thickness = 1.dp)
        }
    }
}
