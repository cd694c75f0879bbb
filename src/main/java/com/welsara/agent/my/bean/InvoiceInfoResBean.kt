/*
 * Holds one invoice record as String fields that default to empty and is Serializable so it can be
 * passed whole, while two members map its auditState code to a Chinese status label and a theme
 * text color.
 */
package com.welsara.agent.my.bean

import androidx.compose.ui.graphics.Color
import com.ls.common.theme.cfd9519
import com.ls.common.theme.cff3b30
import com.ls.common.theme.selectColor
import com.ls.common.theme.txt333
import java.io.Serializable

/**
 * Every parameter has a default, so the bean can be built with no arguments, and the last three
 * are read-only.
 */
data class InvoiceInfoResBean(
    var auditState: String = "",
    var checkRemark: String = "",
    var createTime: String = "",
    var image: String = "",
    var inputAmount: String = "",
    var invoiceCode: String = "",
    var invoiceContent: String = "",
    var id: String = "",
    var invoiceNo: String = "",
    var invoiceTime: String = "",
    var remark: String = "",
    var tax: String = "",
    var taxRatio: String = "",
    var trackingNo: String = "",
    var visitImgUrl: String = "",
    var taxDiffAmount: String = "",
    var actualDiffAmount: String = "",
    var deductedDiffAmount: String = "",
    var remainderDiffAmount: String = "",
    val balance: String = "",
    val taxRatioStr: String = "",
    val actualTaxAmount: String = "",
) : Serializable {


    /**
     * Only the five listed codes get a label, so any other value, including the empty default,
     * returns an empty string.
     */
    fun getState():String{
        return when (auditState) {
            "WAIT_AUDIT" -> "待审核"
            "PASS" -> "审核通过"
            "REJECT" -> "审核驳回"
            "CANCEL" -> "发票冲销"
            "INIT" -> "初始化"
            else -> ""
        }
    }

    /**
     * Computed on each read, CANCEL and INIT fall through to txt333 like unknown codes, so only
     * the waiting, passed and rejected states get their own colors.
     */
    val textColor: Color
        get() {
            return when (auditState) {
                "WAIT_AUDIT" -> selectColor
                "PASS" -> cfd9519
                "REJECT" -> cff3b30
                else -> txt333
            }
        }



}
