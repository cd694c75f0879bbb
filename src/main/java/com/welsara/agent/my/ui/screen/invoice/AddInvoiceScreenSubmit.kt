/*
 * Validates the invoice form on submit. The checks run in a fixed order, and only the first
 * failing field shows a toast. When all checks pass, it asks the view model to add the invoice
 * with imagePath. Its completion action flags INVOICE_UPDATE on the previous back stack entry and
 * pops this screen.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.vm.AddInvoiceVm
import com.ls.common.utils.WLFToast

class AddInvoiceScreenSubmit(
    private val isUpdate: Boolean,
    private val model: AddInvoiceVm,
    private val info: State<InvoiceInfoResBean>,
    private val imagePath: MutableState<String>,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        when {
            info.value.inputAmount.isBlank() -> WLFToast.normal("请输入发票金额")
            (info.value.inputAmount.toDoubleOrNull() ?: 0.0) <= 0.0 -> WLFToast.normal("发票金额不能为0")
            info.value.invoiceCode.isBlank() -> WLFToast.normal("请输入发票代码")
            info.value.invoiceNo.isBlank() -> WLFToast.normal("请输入发票号")
            info.value.taxRatio.isBlank() -> WLFToast.normal("请选择税率")
            info.value.invoiceTime.isBlank() -> WLFToast.normal("请输入开票日期")
            info.value.invoiceContent.isBlank() -> WLFToast.normal("请输入发票内容")
            info.value.trackingNo.isBlank() -> WLFToast.normal("请输入快递单号")
            // An image is required only when isUpdate is false; an update may submit with a blank
            // imagePath.
            !isUpdate && imagePath.value.isBlank() -> WLFToast.normal("请上传发票")
            else -> {
                model.add(imagePath.value) {
                    // Written before popBackStack, while previousBackStackEntry still refers to
                    // the screen being returned to.
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        "INVOICE_UPDATE",
                        true
                    )
                    navController.popBackStack()
                }
            }
        }
    }

}
