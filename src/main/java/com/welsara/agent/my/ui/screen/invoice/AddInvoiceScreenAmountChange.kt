/*
 * Turns each edit of the invoice amount field into a new invoice state. It copies the current bean
 * and stores the raw text. When the amount is positive and a rate is chosen, it recomputes the tax
 * included in the amount. It then passes the copy to the view model's setInfo.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.runtime.State
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.welsara.agent.my.vm.AddInvoiceVm
import java.math.BigDecimal
import java.math.RoundingMode

class AddInvoiceScreenAmountChange(
    private val model: AddInvoiceVm,
    private val info: State<InvoiceInfoResBean>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        val invoice = info.value.copy().apply {
            inputAmount = it
            // If the amount is blank, zero or not a number, or no rate is chosen, tax keeps its
            // previous value.
            if (inputAmount.isNotBlank() && (inputAmount.toDoubleOrNull() ?: 0.0) > 0.0 && taxRatio.isNotBlank()) {
                // Tax contained in the gross amount: amount * rate / (1 + rate)
                val inputAmount = BigDecimal(inputAmount)
                // The rate is held as a percent, so 13 becomes 0.13; then 113 * 0.13 / 1.13 gives
                // a tax of 13.00 after rounding to two places.
                val taxRatio = BigDecimal(taxRatio.toDouble() / 100)
                tax = inputAmount.multiply(taxRatio).divide(
                    BigDecimal.valueOf(1).add(taxRatio),
                    RoundingMode.HALF_EVEN
                ).setScale(2, RoundingMode.HALF_UP).toDouble().toString()
            }
        }
        model.setInfo(invoice)
    }

}
