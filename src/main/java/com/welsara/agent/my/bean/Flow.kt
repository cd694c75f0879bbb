/*
 * Holds one account transaction and derives two display values from it: an account label picked
 * from accTypeDesc, and a status color that for SUCCESS also depends on transOrder and dpayAmount.
 */
package com.welsara.agent.my.bean

import androidx.compose.ui.graphics.Color
import com.ls.common.theme.purple200
import com.ls.common.theme.cfd9519
import com.ls.common.theme.cff3b30
import java.io.Serializable

data class Flow(
    val accTypeDesc: String,
    val createTime: String,
    val fundSymbol: String,
    val status: String?,
    val transAmt: String,
    var transOrder: String? = null,
    val userNo: String,
    val statusDesc: String?,
    val bizTypeDesc: String,
    val remark: String?,
    val policyName: String,
    val orderId: String?,
    val dpayAmount: String?,
    val bizTypeCode: String?,
    val originalTransOrder: String?,
) : Serializable {
    //REWARD PAYBACK TAX DEBT  PROFIT
    val name: String
        get() =
            when (accTypeDesc) {
                "PROFIT" -> "分润账户"
                "REWARD" -> "奖励账户"
                "PAYBACK" -> "返现账户"
                "TAX" -> "分成账户"
                "DEBT" -> "欠款账户"
                else -> "其他账户"
            }
    /**
     * Display color: FAIL and DOING each get their own color; anything else, including a null
     * status, falls back to purple200.
     */
    val color:Color
        get(){
            // A null status skips the when entirely, so the elvis branch returns purple200.
            return status?.let {
                when(it){
                    "FAIL"-> cff3b30
                    "DOING"->cfd9519
                    "SUCCESS"-> {
                        if(transOrder.isNullOrEmpty()||dpayAmount.isNullOrEmpty() || !(dpayAmount.toDouble()>0)) {
                            purple200
                        }else{
                            cfd9519
                        }
                    }
                    else ->{ purple200}
                }
            }?: run{purple200}
        }
}
