/*
 * Holds the withdrawal details returned for an agent: bank, balance, invoice and limit amounts.
 * The bank card number is kept encrypted and decrypted only when read.
 */
package com.welsara.agent.my.bean

import com.ls.common.utils.AESUtil

/**
 * Only constructor fields count in the generated equals, hashCode, toString and copy, so the
 * encrypted card number declared in the body is left out of them.
 */
data class AgentWithdrawInfoResBean(
        val alliedBankCode: String,         // 业务银行名称代码
        val alliedBankName: String,         // 业务银行名称
        val balance: String?,               // 待领额度
        val bankCode: String,//银行代码
        val bankName: String,               //银行名称
        val frzBal: String,                 //冻结额度
        val invoiceBal: String?,            // 开票额度
        val prePayment: String?,            //预付款额度
        val isShowInvoice: Int,             // 是否显示发票功能
        val withdrawMax: String?,           // 单笔提现上限
        val withdrawMin: String?,           // 单笔提现下限
        val withdrawTips: String?,          //绑定银行说明
        val madeBalance: String,            // 尚未开票M币
        val bringBalance: String           //凭票逾时 M币
) {
        /**
         * 银行卡号 加密的
         */
        private val bankCardNo:String = ""
        /**
         *  银行卡片号明文
         */
        fun getBankCardNo():String{
                // Decodes the stored ciphertext with AESUtil on every call and caches nothing.
                return AESUtil.decode(bankCardNo)
        }
}
