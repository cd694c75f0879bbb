/*
 * Calls the settlement change form's SubmitClick action directly, with no screen, and records
 * which check stops a submission. submit builds the state holders the action takes, runs it once,
 * and returns "affirm" if the flag was set or else the text of the latest toast. Each test varies
 * one input at a time, so the expected messages also fix the order in which the checks run.
 */
package com.welsara.agent.my

import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import com.ls.common.R
import com.ls.common.bean.AreaInfo
import com.ls.common.bean.BankInfo
import com.ls.common.bean.FileMap
import com.ls.common.bean.SubAgentAuthInfo
import com.welsara.agent.my.ui.screen.clearing.SubmitClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The settlement change form's checks, in their order, for a public account and a private card. */
@RunWith(RobolectricTestRunner::class)
class ClearingRulesTest {
    /**
     * A bank with a name and code only, and no branch.
     */
    private val bank = BankInfo("中国工商银行", "ICBC")
    /**
     * The same bank, with a branch name and code added.
     */
    private val branch = BankInfo("中国工商银行", "ICBC", "黄浦支行", "102290000011")

    /** The toast a submit gives, or "affirm" when every check passes. */
    private fun submit(
        cardType: String, num: String, files: FileMap? = null, url: String = "", phone: String = "13800138000",
        bankName: BankInfo? = bank, city: AreaInfo? = AreaInfo("310100", "上海市"), branchName: BankInfo? = branch
    ): String {
        val affirm = mutableStateOf(false)
        // Resetting makes getLatestToast read this submit's toast, not one left by an earlier call
        // in the same test.
        ShadowToast.reset()
        // The trailing () invokes the built SubmitClick. A pass shows up as affirm set to true,
        // not as a return value.
        SubmitClick(SubAgentAuthInfo.SettleInfoBean(cardType = cardType, fileMap = files), mutableStateOf(num), mutableStateOf(phone),
            affirm, mutableStateOf(url), mutableStateOf(bankName), mutableStateOf(city), mutableStateOf(branchName))()
        // The toast's text is read from its custom view through R.id.toast_text. The !! fails the
        // test when a check neither set affirm nor showed a toast.
        return if (affirm.value) "affirm" else ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text)!!.text.toString()
    }

    @Test
    fun aPublicAccountNeedsATypedNumberAndItsLicence() {
        // For OPEN, both a 9-digit number and a masked number count as no number typed.
        assertEquals("请输入开户账号", submit("OPEN", "123456789"))
        assertEquals("请输入开户账号", submit("OPEN", "3602****5678901"))
        // A full number with only a bank card photo still lacks the licence file.
        assertEquals("请上传开户许可证书", submit("OPEN", "3602000012345678901", FileMap(BANK_CARD = "img/card.jpg")))
        assertEquals("affirm", submit("OPEN", "3602000012345678901", FileMap(OPEN_ACCOUNT = "img/licence.jpg")))
    }

    @Test
    fun aPrivateCardNeedsItsPhotoAnUnmaskedNumberAndPhoneThenBankCityAndBranch() {
        // For INDIVIDUAL, the card photo is checked before the number.
        assertEquals("请上传银行卡正面照", submit("INDIVIDUAL", "6222020200112233445"))
        // A 6-digit number asks for a photo to read the card number.
        assertEquals("请拍照获取卡号", submit("INDIVIDUAL", "622202", url = "img/card.jpg"))
        // A masked number asks for a new scan or a typed number.
        assertEquals("请重新拍照识别卡号或手动输入", submit("INDIVIDUAL", "6222****2233445", url = "img/card.jpg"))
        assertEquals("请输入银行预留手机号", submit("INDIVIDUAL", "6222020200112233445", url = "img/card.jpg", phone = ""))
        assertEquals("请输入正确的银行预留手机号", submit("INDIVIDUAL", "6222020200112233445", url = "img/card.jpg", phone = "138****8000"))
        assertEquals("请选择开户行", submit("INDIVIDUAL", "6222020200112233445", url = "img/card.jpg", bankName = null))
        assertEquals("请选择开户城市", submit("INDIVIDUAL", "6222020200112233445", url = "img/card.jpg", city = null))
        // Passing the bare bank, which has no branch name or code, counts as no branch chosen.
        assertEquals("请选择开户支行", submit("INDIVIDUAL", "6222020200112233445", url = "img/card.jpg", branchName = bank))
        // The card photo may come from the fileMap's BANK_CARD instead of url.
        assertEquals("affirm", submit("INDIVIDUAL", "6222020200112233445", FileMap(BANK_CARD = "img/card.jpg")))
    }
}
