/*
 * Models an agent's login response. Only constructor fields take part in the generated equals,
 * hashCode, copy and toString; time, phoneNo and legalPersonEnc are body properties, set after
 * construction.
 */
package com.ls.common.bean

import com.ls.common.utils.AESUtil

data class AgentLoginResult(
    var actList: List<ActListItem>? = ArrayList(),
    val username: String,
    var agentNo: String,
    var agentName: String?,
    var status: String?,
    val token: String,
    val inviterCode: String,
    val levels: Int,
    val isShowAward: Boolean,
    val parentAgent: String,
    val realname: String,
    val relationChain: String,
    var infoPerfection: String?,
    var policyName: String,
    var pwd: String = "",
    var agentType: Int,
    var source: String,
    var firstLogin: String?,
    var legalPerson: String?,
    val expandWay: String,
    val openId: String,
    var invoiceWay: String? = "",
) {
    var time: Long = 0

    // Stored encrypted, decrypted on read
    var phoneNo: String? = ""
        get() = AESUtil.decode(field)

    /**
     * As with phoneNo, the raw field is passed through AESUtil.decode on every read.
     */
    var legalPersonEnc: String? = ""
        get() = AESUtil.decode(field)
}
