/*
 * Carries a withdrawal result: card tail, bank, paid amount, order, time, status, a verification
 * flag and errors used so far.
 */
package com.welsara.agent.my.bean

import com.ls.common.utils.AESUtil

/**
 * Only check and retMsg lack defaults; bankCardNo lies outside the constructor, so equals and copy
 * skip it.
 */
data class WithdrawResult(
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

    var retMsg: String?,
    /**对外订单号*/
    val transOrder: String? = "",
    /**提现时间*/
    val withdrawTime: String? = "",
    /**提现状态*/
    val status: String? = "",
    /**状态描述*/
    val statusDesc: String? = ""
) {
    /**银行卡号，保存的是加密值，读取时解密*/
    val bankCardNo: String = ""
        get() = AESUtil.decode(field)
}
