/*
 * Two bottom sheets for a withdrawal flow share one WithDrawVM and read its withdrawFee StateFlow
 * through collectAsState, so they recompose whenever the view model publishes a new fee.
 * WithDrawDialog shows the fee breakdown and, on confirm, passes that fee to the caller's callback
 * and hides itself. PayDialog builds a six-digit password from NumKeypad taps in local state,
 * shown by NumPwdInput. Once the sixth digit arrives it calls model.withDraw with the fee amount,
 * then on success navigates to the withdrawal record. Nothing is submitted while withdrawFee is
 * still null, and both layouts pass empty main content, so only the sheet itself is drawn.
 */
package com.welsara.agent.my.ui.screen.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.R
import com.welsara.agent.my.bean.WithdrawFee
import com.welsara.agent.my.vm.WithDrawVM
import com.ls.common.appNavController
import com.ls.common.theme.cff3b30
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.GradientButton
import com.ls.common.widget.LeftRightItem
import com.ls.common.widget.NumKeypad
import com.ls.common.widget.NumPwdInput
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import kotlinx.coroutines.launch

@Composable
fun PayDialog(sheetState: ModalBottomSheetState, model: WithDrawVM, forget: () -> Unit) {
    // Entered digits are remembered for as long as the dialog stays in composition, including
    // while the sheet is hidden, so each exit path has to reset this value itself.
    val str = remember {mutableStateOf("") }

    val scope = rememberCoroutineScope()
    // The controller is read here, during composition, so the later success callback can still
    // navigate from outside composable scope.
    val controller = appNavController.current
    val withdrawFee by model.withdrawFee.collectAsState()
    // A non-blank tip from the view model appears in red under the password field.
    val tip by model.pwdTip.collectAsState()
    ModalBottomSheetLayout(sheetContent = {
        Column(Modifier.navigationBarsPadding(), content = {
            Row(verticalAlignment = Alignment.Top, content = {
                TitleBar(
                    navigationIcon = {
                        SimpleButton(
                            onClick = {
                                scope.launch {
                                    // The input is cleared before hiding, so reopening the sheet
                                    // starts from an empty password.
                                    str.value = ""
                                    // hide() is a suspend function, which is why it runs inside
                                    // scope.launch.
                                    sheetState.hide()
                                }
                            }, content = {
                                Image(
                                    painterResource(id = R.mipmap.close_icon), null
                                )
                            }
                        )
                    },
                    actions = {
                        SimpleButton(
                            onClick = {
                                forget()
                            }, content = {
                                Text(text = "忘记密码")
                            }
                        )
                    },
                    title = "请输入支付密码",
                    titleColor = Color.White,
                )
            })
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp), content = {
                    NumPwdInput(str)
                }, contentAlignment = Alignment.Center
            )
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                content = {
                    if (tip.isNotBlank()) {
                        // The parent Box has a fixed 48dp height, so the keypad does not shift
                        // when the tip appears or disappears.
                        Text(text = tip, color = cff3b30, fontSize = 12.sp, fontFamily = pingFangFamily)
                    }
                },
                contentAlignment = Alignment.Center
            )
            // Collects a six-digit password and submits the withdrawal once it is complete
            NumKeypad(output = { number ->
                if (str.value.length < 6) {
                    str.value += number
                    // Submission fires only when the length reaches exactly 6: with "12345"
                    // entered, one more tap gives "123456" and withDraw runs once, while later
                    // taps are ignored by the outer guard.
                    if (str.value.length == 6) {
                        // The delegated property cannot be smart-cast, so it is copied into a
                        // local first.
                        val fee = withdrawFee
                        // While the fee is null, a full password simply stays entered, and more
                        // digits are refused until one is deleted.
                        if (fee != null) {
                            // The error callback empties the input for a new attempt. On success,
                            // the sheet hide is launched and navigation goes on at once: the
                            // current screen is popped, then the route gets the result's
                            // transOrder appended after a slash.
                            model.withDraw(pwd = str.value, price = fee.amount, error = {
                                str.value = ""
                            }, back = {
                                scope.launch {
                                    sheetState.hide()
                                }
                                controller.popBackStack()
                                controller.navigate(MyRoute.CapitalWithDraw.route + "/" + it.transOrder)
                            })
                        }
                    }
                }
            }, delete = {
                if (str.value.isNotEmpty()) {
                    // The isNotEmpty guard matters because take(-1) would throw
                    // IllegalArgumentException.
                    str.value = str.value.take(str.value.length - 1)
                }
            })
        })
    }, content = {
    }, sheetState = sheetState)
}

/**
 * Shows the amount, service fee and received amount from the current withdrawFee, and shows a
 * confirm button only when that fee is non-null. Otherwise the sheet holds just the title bar and
 * divider. Pressing confirm hands the fee captured at this composition to the back callback.
 */
@Composable
fun WithDrawDialog(sheetState: ModalBottomSheetState, model: WithDrawVM,back: (fee: WithdrawFee) -> Unit) {
    val str = remember {mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val withdrawFee by model.withdrawFee.collectAsState()
    ModalBottomSheetLayout(sheetContent = {
        Column(Modifier.navigationBarsPadding(), content = {
            Row(verticalAlignment = Alignment.Top, content = {
                TitleBar(
                    actions = {
                        SimpleButton(
                            onClick = {
                                scope.launch {
                                    str.value = ""
                                    sheetState.hide()
                                }
                            }, content = {
                                Image(
                                    painterResource(id = R.mipmap.close_icon), null
                                )
                            }
                        )
                    },
                    title = "提现",
                    titleColor = Color.White,
                )
            })
            Divider(thickness = 1.dp, color = lineColor)
            val fee = withdrawFee
            if (fee != null) {
                LeftRightItem(left = "提现金额", right = fee.amount, false)
                LeftRightItem(left = "服务费", right = fee.fee, false)
                LeftRightItem(left = "到账金额", right = fee.remitAmount, false)
                // feeType is compared as a string, and only the value "2" adds the invoice row; a
                // null invoiceAmt shows as empty text.
                if (fee.feeType == "2") {
                    LeftRightItem(left = "发票扣款", right = fee.invoiceAmt ?: "", false)
                }
                GradientButton(modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 32.dp), text = "确认提现") {
                    scope.launch {
                        // The callback runs before the hide animation starts, inside the same
                        // coroutine.
                        back.invoke(fee)
                        sheetState.hide()
                    }
                }
            }
        })
    }, content = {
    }, sheetState = sheetState)
}
