/*
 * Adds amount, invoice, tax-difference and fixed-extra figures, policy, account type and remark to
 * the withdrawal fields, and maps the account type to a display name.
 */
package com.welsara.agent.my.bean

import com.ls.common.utils.AESUtil

/**
 * Besides check, the four amount strings, policyName, accountType and remark need values;
 * bankCardNo stays outside equals and copy.
 */
data class WithdrawResultInfo(
    val extraFixed: String,
    val amount: String,
    val invoiceAmt: String,
    val taxDiffAmount: String,
    /**银行卡号后四位*/
    val bankCardNoAfterFour: String? = "",
    /**提现的银行编码*/
    val bankCode: String? = "",
    /**提现的银行名称*/
    val bankName: String? = "",
    /**
     * 是否需要验证
     */
    val check: Boolean,
    /**代付的金额*/
    val dpayAmount: String? = "",
    /*当前已使用的错误次数*/
    val errorTimes: Int = 0,
    /**对外订单号*/
    val transOrder: String? = "",
    /**提现时间*/
    val withdrawTime: String? = "",
    /**提现状态*/
    val status: String? = "",
    /**状态描述*/
    val statusDesc: String? = "",
    val policyName: String,
    val accountType: String,
    var remark : String?
) {
    /**银行卡号，保存的是加密值，读取时解密*/
    val bankCardNo: String = ""
        get() = AESUtil.decode(field)

    /**
     * Recomputed on every read: accountType "TAX" gives 分成账户, and any unlisted code, even in
     * another case, falls to 其他账户.
     */
    val name: String
        get() = when(accountType){
            "PROFIT" ->{
                "分润账户"
            }
            "REWARD" ->{
                "奖励账户"
            }
            "PAYBACK" ->{
                "返现账户"
            }
            "TAX" ->{
                "分成账户"
            }
            "DEBT" ->{
                "欠款账户"
            }
            else ->{
                "其他账户"
            }
        }
}
