/*
 * Serializable, mutable holder of agent authentication details; the string fields default to empty
 * strings and the nested beans to null.
 */
package com.ls.common.bean

import com.ls.common.utils.AESUtil
import java.io.Serializable

class AgentAuthInfo(
    var agentBean: SubAgentAuthInfo.AgentBean? = null,
    var backCardUrl: String? = "",//银行卡
    var idCaedRsUrl: String? = "",//身份证反面
    var idCaedWsUrl: String? = "",//身份证正面
    var identityExpData: String? = "",
    var legalPerson //法人姓名
            : String? = "",
    var settleInfoBean: SubAgentAuthInfo.SettleInfoBean? = null,
    var businessStatus: String? = ""
) : Serializable {

    /**
     * Each read returns AESUtil.decode of the stored field, while assignments store the value
     * unchanged.
     */
    var identityNo //身份证号
            : String? = ""
        get() = AESUtil.decode(field)
}
