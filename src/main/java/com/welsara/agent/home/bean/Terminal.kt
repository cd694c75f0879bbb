/*
 * Holds one POS terminal record with its merchant, marketing, fee, policy, VIP and timestamp
 * details, plus optional nested rate and VIP beans.
 */
package com.welsara.agent.home.bean

import com.ls.common.utils.AESUtil
import java.io.Serializable

/**
 * Parameters with defaults can be left out when constructing. Because this class is Serializable,
 * Java serialization also needs TRate and TVip to be serializable.
 */
data class Terminal(
    val posSn: String,
    val customerNo: String,
    val customerName: String,
    val marktingCode: String,
    val marktingName: String,
    val status: String,
    val componentType: String,
    val useTypeCode: String,
    val useType: String,
    val useName: String,
    val rate: String?,
    val withdrawalFee: String?,
    val networkMode: String,
    val posTusn: String="",
    val activateFlag: String?,
    val showUnBind: Boolean,
    val flowCardCost: String,
    val flowCardNextCost: String,
    val issueCoupon: String,
    val policyName: String="",
    val policyCode: String="",
    val vipName: String="",
    val createTime: String?,
    val marktingType: String,
    val updateTime: String,
    val agentName: String,
    val bindWay: String,
    val posType: String,
    val sn: String,
    val vipComboNames: String,
    val vipCodes: String? = "",
    val posAgentRateBean: TRate?,
    val posAgentVipBeans: List<TVip>?,
    val inStorageTime: String?,
    val distributeTime: String?
): Serializable{
    /**
     * Declared in the body, so data-class equals, hashCode, toString and copy ignore it. Each read
     * passes the stored field through AESUtil.decode.
     */
    val phoneNo: String = ""
      get() = AESUtil.decode(field)
}
