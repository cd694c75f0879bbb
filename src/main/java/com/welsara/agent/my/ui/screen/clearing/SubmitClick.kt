/*
 * Checks the settlement form in a fixed order and sets showAffirm to true only when every check
 * passes. The first failing check shows a toast and returns. The card type picks the checks: OPEN
 * needs an account number and a licence image, while any other type needs a card image, a card
 * number and a reserved phone. Bank, city and branch are checked last in both cases.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.MutableState
import com.ls.common.bean.AreaInfo
import com.ls.common.bean.BankInfo
import com.ls.common.bean.SubAgentAuthInfo
import com.ls.common.utils.WLFToast

data class SubmitClick(
    val item: SubAgentAuthInfo.SettleInfoBean,
    val num: MutableState<String>,
    val prePhone: MutableState<String>,
    val showAffirm: MutableState<Boolean>,
    val url: MutableState<String>,
    val blankName: MutableState<BankInfo?>,
    val city: MutableState<AreaInfo?>,
    val blankAddress: MutableState<BankInfo?>
) : () -> Unit {
    override fun invoke() {
        if (item.cardType == "OPEN") {
            // A length under 10 or any asterisk is rejected, so a masked value such as
            // 6222****1234 (length 12) still fails on the asterisk check.
            if (num.value.length < 10) {
                WLFToast.normal("请输入开户账号")
                return
            }
            if (num.value.contains("*")) {
                WLFToast.normal("请输入开户账号")
                return
            }
            // A non-blank url skips both file checks; with a blank url, an existing OPEN_ACCOUNT
            // entry in fileMap is enough.
            if (url.value.isBlank()) {
                if (item.fileMap == null) {
                    WLFToast.normal("请上传开户许可证书")
                    return
                }
                if (item.fileMap?.OPEN_ACCOUNT.isNullOrEmpty()) {
                    WLFToast.normal("请上传开户许可证书")
                    return
                }
            }

        } else {
            // Here the image is checked before the number, unlike the OPEN branch, so a missing
            // card photo is reported first.
            if (url.value.isBlank()) {
                if (item.fileMap == null) {
                    WLFToast.normal("请上传银行卡正面照")
                    return
                }
                if (item.fileMap?.BANK_CARD.isNullOrEmpty()) {
                    WLFToast.normal("请上传银行卡正面照")
                    return
                }
            }
            if (num.value.length < 10) {
                WLFToast.normal("请拍照获取卡号")
                return
            }
            if (num.value.contains("*")) {
                WLFToast.normal("请重新拍照识别卡号或手动输入")
                return
            }
            if (prePhone.value.isNullOrEmpty()) {
                WLFToast.normal("请输入银行预留手机号")
                return
            }

            // Rejects a value with an asterisk or fewer than 11 characters, for example a
            // ten-digit entry; longer values pass.
            if (prePhone.value.contains("*") || prePhone.value.length < 11) {
                WLFToast.normal("请输入正确的银行预留手机号")
                return
            }
        }
        if (blankName.value?.bankCode.isNullOrEmpty()) {
            WLFToast.normal("请选择开户行")
            return
        }
        if (city.value?.areaCode.isNullOrEmpty()) {
            WLFToast.normal("请选择开户城市")
            return
        }

        // blankAddress holds the branch choice, so it is checked by branchCode, not bankCode.
        if (blankAddress.value?.branchCode.isNullOrEmpty()) {
            WLFToast.normal("请选择开户支行")
            return
        }

        showAffirm.value = true
    }
}
