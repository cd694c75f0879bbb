/*
 * Builds the withdrawal screen and the bottom sheets that finish a withdrawal. The screen reads
 * its card list, selected card, policy tabs, account info and flags from a WithDrawVM, and keeps
 * the typed amount and dialog flags in saveable local state. Pressing the submit button first
 * checks for a debt, then validates the amount against the balance and the withdrawal limits. It
 * then asks the view model whether a pay password exists and, once the fee is calculated, opens
 * the withdraw sheet, which in turn opens the pay sheet. ClearTypeDialog and ClearTypeItem list
 * the cards for selection and write the chosen index back into the view model's listIndex flow.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.R
import com.welsara.agent.my.ui.screen.dialog.PayDialog
import com.welsara.agent.my.ui.screen.dialog.WithDrawDialog
import com.welsara.agent.my.vm.WithDrawModelFactory
import com.welsara.agent.my.vm.WithDrawVM
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.dinFamily
import com.ls.common.theme.bgColor
import com.ls.common.theme.c3c3c3c
import com.ls.common.theme.gradientColors55
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt999
import com.ls.common.theme.txtCCC
import com.ls.common.utils.WLFToast
import com.ls.common.utils.noZeroEnd
import com.ls.common.widget.GradientButton
import com.ls.common.widget.Input
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.TipDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Withdrawal screen for one account type. The type string goes into the view model factory, and
 * the screen compares it with "PROFIT" to decide whether the card picker can open. All submission
 * paths run through the local withDraw function.
 */
@Composable
fun WithDrawScreen(type: String) {
    val localNavController = appNavController.current
    // viewModel returns the view model already stored for this owner if one exists, so the
    // factory, and with it the type, is only used when the view model is first created.
    val model: WithDrawVM = viewModel(factory = WithDrawModelFactory(type))
    // list and listIndex together pick the displayed card: list[listIndex] is read directly below,
    // so listIndex is expected to point inside list whenever list is non-empty.
    val list by model.list.collectAsState()
    val listIndex by model.listIndex.collectAsState()
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )
    val cardSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )
    val withDrawSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )
    val policy by model.policy.collectAsState()

    val scope = rememberCoroutineScope()
    val pIndex by model.pIndex.collectAsState()
    val info by model.info.collectAsState()
    val show by model.show.collectAsState()
    // tipShow opens the missing pay password dialog, and debtShow opens the debt notice. Both use
    // rememberSaveable, so an open dialog stays open across configuration changes.
    val tipShow = rememberSaveable { mutableStateOf(false) }
    val debtShow = rememberSaveable { mutableStateOf(false) }
    // Holds the raw prePayment string copied at submit time so the debt dialog can show its
    // absolute value, e.g. "-120.5" is shown as 120.5.
    var debtPrice by rememberSaveable { mutableStateOf("0") }
    // Runs on every recomposition: the status bar is made transparent, with dark icons only when
    // the theme is light.
    rememberSystemUiController().setStatusBarColor(
        color = Color.Transparent,
        darkIcons = MaterialTheme.colors.isLight
    )
    // Text handed to Input as textFieldValueState. The fill-all button writes it together with
    // price so the field can show a value set from code, not only typed text.
    val setValue = rememberSaveable { mutableStateOf("") }
    val tipShow2 = rememberSaveable { mutableStateOf(false) }
    // price is the amount the user typed, kept as a string. withDraw can rewrite it, for example
    // to strip a trailing dot.
    var price by rememberSaveable { mutableStateOf("") }

    // Checks the amount against balance and limits, then requires a pay password before calculating the fee
    fun withDraw() {
        // A blank amount stops here with a toast before any parsing, so the numeric checks below
        // never see an empty string.
        if (price.isBlank()) {
            WLFToast.normal("请输入提现金额")
            return
        }
        // The balance and limit checks only run once info has loaded. With no info, control goes
        // straight to the password check.
        if (info != null) {
            // A trailing dot is allowed while typing because digits permits ".". It is dropped
            // here and written back to price, e.g. "100." becomes "100" before parsing.
            if (price.endsWith(".")) {
                price = price.take(price.length - 1)
            }
            // Catches input the digit filter still lets through, such as "1.2.3" or a lone ".".
            // After the trailing-dot strip, a lone "." becomes "" and fails here.
            if (price.toDoubleOrNull() == null) {
                WLFToast.normal("请输入提现金额")
                return
            }
            // A missing balance counts as 0, so any positive amount is refused. Example: balance
            // "500", amount "600" gives the insufficient balance toast.
            if (price.toDouble() > (info?.balance ?: "0").toDouble()) {
                WLFToast.normal("当前账户余额不足")
                return
            }
            // Zero or negative amounts, and amounts outside withdrawMin..withdrawMax, share one
            // toast that shows both limits. A missing limit counts as 0. Example: min "10", max
            // "5000", amount "5" fails the min test and shows the 10-5000 range.
            if (price.toDouble() <= 0 ||
                price.toDouble() > (info!!.withdrawMax ?: "0").toDouble() ||
                price.toDouble() < (info!!.withdrawMin ?: "0").toDouble()
            ) {
                WLFToast.normal("提现金额范围${info!!.withdrawMin}-${info!!.withdrawMax}")
                return
            }
        }

        // checkSetPwd reports whether a pay password exists. Only when it does does calculateFee
        // run, and its callback opens the withdraw sheet. Otherwise the dialog offering to set a
        // password is shown.
        model.checkSetPwd {
            if (it) {
                // The sheet is opened from the calculateFee callback, so the sheet can rely on the
                // fee result for this price being in place before it shows.
                model.calculateFee(price) {
                    scope.launch {
                        withDrawSheetState.show()
                    }
                }
            } else {
                // Setting this flag shows the first TipDialog, whose action navigates to the
                // ForgetPayPwd route.
                tipShow.value = true
            }
        }
    }

    // The Box stacks the Scaffold and every dialog and sheet. Later children are drawn over
    // earlier ones, so PayDialog, placed last, sits on top of the withdraw sheet that opens it.
    Box {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            backgroundColor = bgColor,
            topBar = {
                TitleBar(
                    navigationIcon = {
                        IconButton(onClick = { localNavController.popBackStack() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    title = "提现",
                )
            },
            content = {
                Column(
                    modifier =
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 10.dp),
                )
                {
                    Spacer(modifier = Modifier.height(10.dp))
                    // The card row is always clickable, but it only opens the card picker for the
                    // "PROFIT" type with more than one card. With one card there is nothing to
                    // choose.
                    Box(
                        modifier = Modifier.clickableShape(8.dp) {
                            if (type == "PROFIT" && list.size > 1) {
                                scope.launch {
                                    cardSheetState.show()
                                }
                            }
                        }
                    ) {
                        // The card row is left out while the list is empty, which also keeps the
                        // list[listIndex] reads below from running on an empty list.
                        if (list.isNotEmpty()) {
                            Row(
                                modifier = Modifier
                                    .background(
                                        Color.White, RoundedCornerShape(8.dp)
                                    )
                                    .padding(horizontal = 12.dp)
                                    .fillMaxWidth()
                                    .height(90.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The bank icon is loaded asynchronously from bankIconUrl and
                                // fills the 56dp width.
                                Image(
                                    painter = rememberAsyncImagePainter(
                                        list.get(listIndex).bankIconUrl,
                                    ),
                                    contentDescription = "",
                                    modifier = Modifier.size(56.dp),
                                    contentScale = ContentScale.FillWidth,
                                )
                                Column(
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .padding(start = 10.dp)
                                        .weight(1f),
                                ) {
                                    Text(
                                        list.get(listIndex).bankName ?: "",
                                        color = MaterialTheme.colors.onSurface,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = pingFangFamily,
                                    )
                                    Spacer(modifier = Modifier.height(5.dp))
                                    // Shows only the last four digits of the account number.
                                    // Example: "6222021234567890" gives "**** **** **** 7890". A
                                    // null, blank or shorter-than-four number shows only masks, so
                                    // substring never gets a negative start.
                                    Text(
                                        when {
                                            list.get(listIndex).bankAccountNo.isNullOrBlank() -> "**** **** **** ****"
                                            list.get(listIndex).bankAccountNo!!.length < 4 -> "**** **** **** ****"
                                            else -> {
                                                "**** **** **** ${
                                                    list.get(listIndex).bankAccountNo!!.substring(
                                                        list.get(listIndex).bankAccountNo!!.length - 4
                                                    )
                                                }"
                                            }
                                        },
                                        color = MaterialTheme.colors.onSurface,
                                        fontSize = 13.sp,
                                        fontFamily = pingFangFamily,
                                    )
                                }
                                // The arrow hint uses the same condition as the click handler, so
                                // it appears only when tapping can open the picker.
                                if (type == "PROFIT" && list.size > 1) {
                                    Image(
                                        painter = painterResource(id = com.ls.common.R.mipmap.arrow_right),
                                        contentDescription = "more",
                                        modifier = Modifier.size(7.dp, 12.dp),
                                    )
                                }
                            }
                        }
                    }
                    // The balance card, amount entry and submit button only appear once info is
                    // loaded. Inside this block, "it" is that info.
                    info?.let {
                        Box(
                            modifier = Modifier
                                .padding(vertical = 10.dp)
                                .background(Color.White, shape = RoundedCornerShape(10.dp))
                        ) {
                            // The card content and the tab row share this Box. The tab row is
                            // declared after the Column, so it is drawn on top at the top edge.
                            Box(modifier = Modifier.fillMaxWidth()) {
                                Column {
                                    // This 52dp gap matches the 52dp height of the policy tab row,
                                    // which is drawn over it. Without the gap the tabs would cover
                                    // the balance panel.
                                    Spacer(modifier = Modifier.height(52.dp))
                                    Box(
                                        modifier = Modifier
                                            .padding(horizontal = 12.dp)
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .background(
                                                    Brush.verticalGradient(colors = gradientColors55),
                                                    RoundedCornerShape(6.dp)
                                                )
                                                .fillMaxWidth(),
                                            contentAlignment = Alignment.CenterStart
                                        ) {
                                            Column(
                                                modifier = Modifier.padding(horizontal = 16.dp)
                                            ) {
                                                Spacer(modifier = Modifier.height(16.dp))
                                                Text(
                                                    text = "可提现余额(元)",
                                                    color = MaterialTheme.colors.secondary,
                                                    fontSize = 11.sp,
                                                    fontFamily = pingFangFamily,
                                                )
                                                Spacer(modifier = Modifier.height(8.dp))
                                                Text(
                                                    text = it.balance ?: "0",
                                                    color = MaterialTheme.colors.onSurface,
                                                    fontSize = 27.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    fontFamily = dinFamily,
                                                )
                                                Spacer(modifier = Modifier.height(16.dp))
                                                Row(
                                                    verticalAlignment = Alignment.Top
                                                ) {
                                                    // When show is false, the invoice column is left out
                                                    // and the debt column takes the whole row through
                                                    // its weight.
                                                    if (show) {
                                                        Column(
                                                            modifier = Modifier.weight(1f),
                                                            horizontalAlignment = Alignment.Start
                                                        ) {
                                                            Text(
                                                                text = "发票余额(元)",
                                                                color = MaterialTheme.colors.secondary,
                                                                fontSize = 11.sp,
                                                                fontFamily = pingFangFamily,
                                                            )
                                                            Spacer(modifier = Modifier.height(8.dp))
                                                            Text(
                                                                text = it.invoiceBal
                                                                    ?: "0",
                                                                color = MaterialTheme.colors.onSurface,
                                                                fontSize = 16.sp,
                                                                fontWeight = FontWeight.Bold,
                                                                fontFamily = dinFamily,
                                                            )
                                                            Spacer(modifier = Modifier.height(16.dp))
                                                        }
                                                    }
                                                    // Shows prePayment as given. The submit button
                                                    // treats a negative value as a debt.
                                                    Column(
                                                        modifier = Modifier.weight(1f),
                                                        horizontalAlignment = Alignment.Start
                                                    ) {
                                                        Text(
                                                            text = "欠款余额(元)",
                                                            color = MaterialTheme.colors.secondary,
                                                            fontSize = 11.sp,
                                                            fontFamily = pingFangFamily,
                                                        )
                                                        Spacer(modifier = Modifier.height(8.dp))
                                                        Text(
                                                            text = it.prePayment
                                                                ?: "0",
                                                            color = MaterialTheme.colors.onSurface,
                                                            fontSize = 16.sp,
                                                            fontWeight = FontWeight.Bold,
                                                            fontFamily = dinFamily,
                                                        )
                                                        Spacer(modifier = Modifier.height(16.dp))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    Spacer(modifier = Modifier.height(16.dp))
                                }
                                // The tab row only appears when there are policies. Its indicator
                                // reads tabPositions[pIndex], so pIndex must stay within the
                                // policy list. Tapping a tab passes its index to setPIndex.
                                if (policy.isNotEmpty()) {
                                    ScrollableTabRow(
                                        selectedTabIndex = pIndex,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(52.dp),
                                        backgroundColor = Color.Transparent,
                                        contentColor = Color.Transparent,
                                        edgePadding = 12.dp,
                                        indicator = { tabPositions ->
                                            TabRowDefaults.Indicator(
                                                Modifier.tabIndicatorOffset(tabPositions[pIndex]),
                                                color = MaterialTheme.colors.primary
                                            )
                                        },
                                        divider = {},
                                        tabs = {
                                            policy.forEachIndexed { index, item ->
                                                Tab(
                                                    selected = pIndex == index,
                                                    onClick = { model.setPIndex(index) },
                                                    text = {
                                                        Text(
                                                            text = item.policyName ?: "",
                                                            color = MaterialTheme.colors.onSurface,
                                                            fontSize = 13.sp,
                                                            fontFamily = pingFangFamily,
                                                        )
                                                    }
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        }
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White, RoundedCornerShape(10.dp))
                        ) {
                            Spacer(modifier = Modifier.height(15.dp))
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = "提现余额",
                                    color = MaterialTheme.colors.primary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = pingFangFamily,
                                    modifier = Modifier.padding(start = 10.dp)
                                )
                                // The question icon opens the tip that lists the single-withdrawal
                                // minimum and maximum.
                                Box(modifier = Modifier.clickableShape { tipShow2.value = true }) {
                                    Box(modifier = Modifier.padding(4.dp)) {
                                        Image(
                                            painter = painterResource(id = R.mipmap.question_icon),
                                            contentDescription = "",
                                            modifier = Modifier.size(12.25.dp),
                                            contentScale = ContentScale.Fit
                                        )
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            Row(
                                modifier = Modifier.padding(horizontal = 10.dp),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = "¥",
                                    color = MaterialTheme.colors.onSurface,
                                    fontSize = 28.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = pingFangFamily,
                                )
                                Box(modifier = Modifier.weight(1f)) {
                                    // Editing is limited to digits and "." with at most 11
                                    // characters, and the phone keyboard is requested. Each change
                                    // is written straight into price, which withDraw validates.
                                    Input(
                                        price,
                                        hint = "请输入提现金额",
                                        onValueChange = { price = it },
                                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                                        digits = "0123456789.",
                                        maxLength = 11,
                                        textFieldValueState = setValue,
                                        fontSize = 28.sp,
                                        hintFontSize = 13.sp,
                                        singleLine = false,
                                    )
                                }
                                // Fill-all copies the balance, or "0" when it is missing, into
                                // both price and setValue so the visible field matches the value
                                // that will be validated.
                                SimpleButton({
                                    price = info?.balance ?: "0"
                                    setValue.value = price
                                }) {
                                    Text(
                                        text = "全部提现",
                                        color = MaterialTheme.colors.primary,
                                        fontSize = 13.sp,
                                        fontFamily = pingFangFamily,
                                    )
                                }
                            }
                            Divider(
                                color = lineColor,
                                thickness = 1.dp,
                                modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 10.dp)
                            )
                            // Shows the server-supplied withdrawal tips under the entry, or
                            // nothing when they are missing.
                            Text(
                                text = it.withdrawTips ?: "",
                                color = txt999,
                                fontSize = 13.sp,
                                fontFamily = pingFangFamily,
                                modifier = Modifier.padding(horizontal = 10.dp)
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        GradientButton(
                            Modifier.padding(start = 10.dp, top = 48.dp, end = 10.dp, bottom = 8.dp),
                            "立即提现"
                        ) {
                            // A negative prePayment, e.g. "-120.5", first shows the debt notice.
                            // Its only button then runs withDraw, so validation still happens
                            // after the notice. Zero, positive or unparsable values go straight to
                            // withDraw.
                            if ((it.prePayment?.toDoubleOrNull() ?: 0.0) < 0) {
                                debtPrice = it.prePayment ?: "0"
                                debtShow.value = true
                            } else {
                                withDraw()
                            }
                        }
                    }
                }
            })
        // Pay password prompt, opened from withDraw when checkSetPwd reports false. Its action
        // leads to the ForgetPayPwd route to set one.
        TipDialog(
            show = tipShow,
            title = "温馨提示",
            context = "还未设置支付密码，为了您的资金安全\n请立即设置支付密码",
            rightTxt = "立即设置",
            back = {
                localNavController.navigate(MyRoute.ForgetPayPwd.route)
            }
        )
        // The debt amount is shown as an absolute value. debtPrice only changes in the submit
        // handler, after a negative prePayment has been parsed there.
        TipDialog(
            show = debtShow,
            title = "温馨提示",
            context = "您的欠款账户欠款${abs(debtPrice.toDouble())}元，欠款金额部分不可提现",
            rightTxt = "知道了",
            isOneButton = true,
            back = {
                withDraw()
            }
        )
        // This tip is only composed while its flag is set, so the limits read from info are taken
        // each time it opens.
        if (tipShow2.value) {
            TipDialog(
                show = tipShow2,
                title = "温馨提示",
                context = "单笔提现金额为:${
                    info?.withdrawMin?.noZeroEnd()
                }元-${
                    info?.withdrawMax?.noZeroEnd()
                }元",
                rightTxt = "知道了",
                isOneButton = true,
                back = {}
            )
        }
        // Withdraw sheet, opened after the fee is calculated. Its back callback opens the pay
        // sheet, which makes the order fee, then withdraw sheet, then pay sheet.
        WithDrawDialog(
            withDrawSheetState,
            model,
            back = {
                scope.launch {
                    sheetState.show()
                }
            }
        )
        // The card picker shares the view model, so a card chosen there updates listIndex, and the
        // card row above redraws with it.
        ClearTypeDialog(cardSheetState, model)
        // The pay sheet shares the view model with the withdraw sheet. Its forget action leads to
        // the same pay password route as the missing password dialog.
        PayDialog(
            sheetState,
            model,
            forget = {
                localNavController.navigate(MyRoute.ForgetPayPwd.route)
            }
        )
    }
}

/**
 * Bottom sheet listing every card in the view model for selection. The content slot is empty, so
 * the layout only supplies the sheet over the screen. The sheet is shown by the card row's click
 * and hidden by the close icon or by picking a card.
 */
@Composable
fun ClearTypeDialog(sheetState: ModalBottomSheetState, model: WithDrawVM) {
    val list = model.list.collectAsState()
    // str is reset when the sheet is closed but read nowhere in the sheet. Plain remember means it
    // does not survive configuration changes.
    val str = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        content = {},
        sheetContent = {
            Column(
                Modifier
                    .navigationBarsPadding()
            ) {
                // The close icon clears str and hides the sheet. The hide is a suspend call, so it
                // runs in the composition's coroutine scope.
                TitleBar(
                    navigationIcon = {
                        IconButton(onClick = {
                            scope.launch {
                                str.value = ""
                                sheetState.hide()
                            }
                        }) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    },
                    title = "选择结算卡",
                    backgroundColor = Color.White,
                )
                // One row per card. The label is suffixed by account type: "OPEN" gives the
                // corporate account label and any other value, null included, gives the personal
                // one. The same last-four masking as the main card row is applied, with "****" for
                // null, blank or short numbers.
                list.value.forEachIndexed { i, item ->
                    ClearTypeItem(
                        (if (item.cardType == "OPEN") {
                            "${item.bankName}(对公账户)"
                        } else {
                            "${item.bankName}(对私账户)"
                        }),
                        "**** **** **** ${
                            if (item.bankAccountNo.isNullOrBlank()) {
                                "****"
                            } else {
                                if (item.bankAccountNo!!.length < 4) {
                                    "****"
                                } else {
                                    item.bankAccountNo!!.substring(item.bankAccountNo!!.length - 4)
                                }
                            }

                        }",
                        i,
                        model.listIndex
                    ) {
                        // Hiding is launched in the scope while the index write below runs at
                        // once, so the selection is updated without waiting for the sheet to
                        // finish closing.
                        scope.launch {
                            sheetState.hide()
                        }
                        // ClearTypeItem has already written the same index to this flow before
                        // calling back. Either write alone would select the card.
                        model.listIndex.value = i
                    }

                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
    )
}

/**
 * One selectable row with a title, a card line and a check mark. It reads and writes the selection
 * through the MutableStateFlow passed in, so every row built on the same flow updates when any row
 * is tapped.
 */
@Composable
fun ClearTypeItem(
    type: String,
    card: String,
    index: Int,
    select: MutableStateFlow<Int>,
    showLine: Boolean = true,
    back: () -> Unit
) {
    // Collecting the flow makes each row recompose when the selection changes, so exactly one row
    // shows the selected mark while the flow holds a valid index.
    val ui = select.collectAsState()
    Box(
        modifier = Modifier.clickableNotBg {
            // The selection is written before back() runs, so the caller's callback already sees
            // the new index.
            select.value = index
            back()
        }
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 28.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.padding(vertical = 16.dp),
                ) {
                    Text(
                        text = type,
                        color = c3c3c3c,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = pingFangFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = card,
                        color = txtCCC,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                Spacer(modifier = Modifier.weight(1f))
                // The filled check is shown when this row's index equals the current selection,
                // and the empty check for every other row.
                Image(
                    painter = painterResource(
                        if (index == ui.value) com.ls.common.R.mipmap.check_s else com.ls.common.R.mipmap.check_n
                    ),
                    contentDescription = "more",
                    modifier = Modifier.size(18.dp),
                    contentScale = ContentScale.Fit
                )
            }
            // showLine defaults to true, so each row draws a divider under it unless the caller
            // turns it off.
            if (showLine) {
                Divider(
                    color = lineColor,
                    thickness = 1.dp,
                )
            }
        }
    }
}
